/*
 * Stand-in for SmartRefreshLayout 1.0.x's OnRefreshListener (no registry here serves a
 * support-library build of SmartRefreshLayout).
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
