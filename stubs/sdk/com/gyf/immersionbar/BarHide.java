/*
 * Stand-in for ImmersionBar 3.x's BarHide (com.gyf.immersionbar; no registry here serves a
 * support-library build of ImmersionBar): which system bars to hide.
 */
package com.gyf.immersionbar;

public enum BarHide {
    FLAG_HIDE_NAVIGATION_BAR, FLAG_HIDE_BAR
}
