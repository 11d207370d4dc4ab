/*
 * Stand-in for SmartRefreshLayout 1.0.x's RefreshHeader (no registry here serves a support-library
 * build of SmartRefreshLayout): the callbacks SmartRefreshLayout makes on its header.
 */
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshHeader {
    @NonNull
    View getView();

    @NonNull
    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Called when the header is found and whenever its height changes. */
    void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight);

    /** While the finger pulls: percent is offset / height. */
    void onPullingDown(float percent, int offset, int height, int maxDragHeight);

    /** While the header goes back without refreshing. */
    void onReleasing(float percent, int offset, int height, int maxDragHeight);

    /** The pull was released past the header height; a refresh follows. */
    void onRefreshReleased(RefreshLayout layout, int headerHeight, int extendHeight);

    /** The refresh has started. */
    void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight);

    /** The refresh ended; returns the delay in ms before the header retracts. */
    int onFinish(@NonNull RefreshLayout layout, boolean success);

    boolean isSupportHorizontalDrag();

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
