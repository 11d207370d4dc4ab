/*
 * Stand-in for SmartRefreshLayout 1.0.x's SpinnerStyle (no registry here serves a support-library
 * build of SmartRefreshLayout). MatchLayout: the header is sized to the whole layout and stays
 * behind the content, which slides down over it.
 */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    MatchLayout
}
