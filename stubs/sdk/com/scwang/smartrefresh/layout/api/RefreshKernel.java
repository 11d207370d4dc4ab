/*
 * Stand-in for SmartRefreshLayout 1.0.x's RefreshKernel (no registry here serves a support-library
 * build of SmartRefreshLayout): the handle a header gets in onInitialized.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
