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
        mRefreshLayout.autoRefresh();
        // The listener is also called directly here, not only through the layout's own callback.
        if (listener != null) listener.onRefresh();
    }

    @Override
    public boolean isRefreshing() {
        return mRefreshLayout.isRefreshing();
    }

    @Override
    public void setRefresh(boolean refresh) {
        // Like setCanRefresh, this only enables or disables pulling; it does not start or stop a
        // refresh.
        mRefreshLayout.setEnableRefresh(refresh);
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
