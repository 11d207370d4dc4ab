/*
 * Stand-in for MagicIndicator's BadgeAnchor (com.github.hackware1993:MagicIndicator; no registry
 * here serves a support-library build of it): edges of the title text a badge is placed from.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public enum BadgeAnchor {
    CONTENT_RIGHT, CONTENT_TOP
}
