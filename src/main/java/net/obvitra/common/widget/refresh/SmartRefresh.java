package net.obvitra.common.widget.refresh;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import net.obvitra.common.util.LogUtil;

/**
 * Refresh backed by SmartRefreshLayout.
 */
public class SmartRefresh implements Refresh {

    private SmartRefreshLayout mRefreshLayout;
    private Refresh.OnRefreshListener listener;

    public SmartRefresh(@NonNull SmartRefreshLayout mRefreshLayout) {
        this.mRefreshLayout = mRefreshLayout;
        this.mRefreshLayout.setEnabled(true);
        this.mRefreshLayout.setNestedScrollingEnabled(true);

        // Forwards the library's pull callback to the listener set through setOnRefreshListener,
        // which may be set later or be null.
        this.mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (listener != null) listener.onRefresh();
            }
        });
        // This overload takes dp, not pixels.
        this.mRefreshLayout.setHeaderHeight(40f);
    }

    @Override
    public void autoRefresh() {
        // A refresh the layout starts reaches the listener through its own callback. When it
        // starts none (already refreshing, or pulling disabled), the listener is called directly.
        if (!mRefreshLayout.autoRefresh() && listener != null) listener.onRefresh();
    }

    @Override
    public boolean isRefreshing() {
        return mRefreshLayout.isRefreshing();
    }

    @Override
    public void setRefresh(boolean refresh) {
        // As in SwipeRefresh, false ends a running refresh; true only enables pulling, since the
        // layout shows its header only for a refresh that calls the listener.
        if (refresh) {
            mRefreshLayout.setEnableRefresh(true);
        } else {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void setCanRefresh(boolean canRefresh) {
        mRefreshLayout.setEnableRefresh(canRefresh);
    }

    @Override
    public void close() {
        LogUtil.d("fresh ----close");
        // Ends the refresh and retracts the header, which runs the header's onFinish.
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void destroy() {
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void setOnRefreshListener(Refresh.OnRefreshListener listener) {
        this.listener = listener;
    }
}
