/*
 * Adapts a SwipeRefreshLayout to Refresh. A user's pull reaches the OnRefreshListener through the
 * layout's own callback, while autoRefresh shows the spinner and calls the listener itself.
 */
package net.obvitra.common.widget.refresh;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;

public class SwipeRefresh implements Refresh {

    private SwipeRefreshLayout mRefreshLayout;
    private Refresh.OnRefreshListener listener;

    public SwipeRefresh(@NonNull SwipeRefreshLayout mRefreshLayout) {
        this.mRefreshLayout = mRefreshLayout;
        this.mRefreshLayout.setEnabled(true);
        this.mRefreshLayout.setNestedScrollingEnabled(true);

        this.mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull made before setOnRefreshListener is called triggers no callback.
                if (listener != null) listener.onRefresh();
            }
        });
        this.mRefreshLayout.setColorSchemeColors(Color.parseColor("#59cd95"));
    }

    @Override
    public void autoRefresh() {
        // setRefreshing(true) only shows the spinner and doesn't fire the layout's listener. That
        // is why the listener is called directly on the next line.
        mRefreshLayout.setRefreshing(true);
        if (listener != null) listener.onRefresh();
    }

    @Override
    public boolean isRefreshing() {
        return mRefreshLayout.isRefreshing();
    }

    @Override
    public void setRefresh(boolean refresh) {
        mRefreshLayout.setRefreshing(refresh);
    }

    @Override
    public void setCanRefresh(boolean canRefresh) {
        // Disabling the layout blocks the pull gesture.
        mRefreshLayout.setEnabled(canRefresh);
    }

    @Override
    public void close() {
        // Hides the spinner, with the same effect as setRefresh(false).
        mRefreshLayout.setRefreshing(false);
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
