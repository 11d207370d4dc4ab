/*
 * Declares a refresh control that can be started, ended, enabled or disabled, and that reports
 * each refresh start to its OnRefreshListener.
 */
package net.obvitra.common.widget.refresh;

public interface Refresh {
    void autoRefresh();
    boolean isRefreshing();
    void setRefresh(boolean refresh);
    void setCanRefresh(boolean canRefresh);
    void close();
    void setOnRefreshListener(OnRefreshListener listener);
    void destroy();
    void onRefresh();

    interface OnRefreshListener{
        void onRefresh();
    }
}
