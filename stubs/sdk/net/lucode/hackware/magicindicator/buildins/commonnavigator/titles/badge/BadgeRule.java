/*
 * Stand-in for MagicIndicator's BadgeRule (com.github.hackware1993:MagicIndicator; no registry
 * here serves a support-library build of it): the badge's left (x rule) or top (y rule) is the
 * anchor plus offset px.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public class BadgeRule {

    final BadgeAnchor mAnchor;
    final int mOffset;

    public BadgeRule(BadgeAnchor anchor, int offset) {
        mAnchor = anchor;
        mOffset = offset;
    }
}
