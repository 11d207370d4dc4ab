/*
 * Stand-in for SmartRefreshLayout 1.0.x's RefreshState (no registry here serves a support-library
 * build of SmartRefreshLayout): the states the stand-in layout passes through.
 */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, PullDownCanceled, ReleaseToRefresh, Refreshing, RefreshFinish
}
