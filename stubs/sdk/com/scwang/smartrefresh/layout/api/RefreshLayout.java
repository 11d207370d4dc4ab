/*
 * Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout (no registry here serves a support-library
 * build of SmartRefreshLayout), with the members the app calls.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    /** Header height in dp. */
    RefreshLayout setHeaderHeight(float heightDp);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /** Opens the header and starts a refresh as if pulled; false when one can't start now. */
    boolean autoRefresh();

    RefreshLayout finishRefresh();

    boolean isRefreshing();
}
