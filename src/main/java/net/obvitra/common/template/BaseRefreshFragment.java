/*
 * Adds pull-to-refresh and load-more on top of the recycler fragment. initCommonView takes a
 * required Refresh from the subclass and sends its refresh callback to onRefreshData. It also
 * attaches a scroll listener that calls onLoadMore when the list stops at its last item. A
 * subclass calls the show methods after a request to set adapter states (data, empty, loading, net
 * error, footer) and to turn pulling on or off. Pulling is off while the footer or loading view
 * shows, and the data, empty, no-more and error results turn it back on. onDestroyView closes the
 * Refresh, then detaches and releases the listener.
 */
package net.obvitra.common.template;

import android.os.Bundle;
import android.support.annotation.NonNull;

import java.util.List;

import net.obvitra.common.adapter.BaseListRecyclerAdapter;
import net.obvitra.common.widget.refresh.Refresh;

public abstract class BaseRefreshFragment<T extends BaseListRecyclerAdapter> extends BaseRecyclerFragment<T> {

    protected Refresh mRefresh;

    private CustomRecyclerScrollListener mListener;

    /**
     * 复写此构造方法 传递资源id
     *
     * @param resId
     */
    public BaseRefreshFragment(int resId) {
        super(resId);
    }

    @Override
    protected void initCommonView(Bundle savedInstanceState) {
        super.initCommonView(savedInstanceState);
        // getRefresh is declared @NonNull, and a null value fails on the next line.
        mRefresh = getRefresh();
        mRefresh.setOnRefreshListener(new Refresh.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull is ignored while a load-more is in progress.
                if (canRefresh()){
                    onRefreshData();
                }
            }
        });
        mListener = new CustomRecyclerScrollListener(getActivity()){

            //到达底部执行加载更多
            @Override
            public void onBottomReach() {
                super.onBottomReach();
                // 判断是否可以加载更多
                if (canLoadMore()){
                    // The footer is shown before the request starts, which also turns off pulling
                    // until showLoadingFooter(false) is called.
                    showLoadingFooter(true);
                    onLoadMore();
                }
            }
        };
        mRecyclerView.addOnScrollListener(mListener);
    }

    /**
     * 显示网络错误
     */
    public void showNetError(){
        mRefresh.setCanRefresh(true);
        List list = mAdapter.getData();
        // The error view appears only when there are no rows. Rows already shown stay, and the
        // user can pull again.
        if (list==null || list.isEmpty()){
            mAdapter.showNetError(true);
        }
    }

    /**
     * 显示列表数据
     */
    public void showListData(List data, boolean isClearData) {
        // false clears the adapter first so the data replaces the list. true appends it.
        if (!isClearData) {
            mAdapter.clearList();
        }
        mAdapter.addAllData(data);
        mRefresh.setCanRefresh(true);
    }

    /**
     * 在列表前部添加数据
     */
    public void showListBeginData(List data, boolean isClearData) {
        // Inserts the data before the existing rows without clearing them.
        mAdapter.addAllDataBegin(data);
        mRefresh.setCanRefresh(true);
    }

    /**
     * 显示加载更多时的底部view
     */
    public void showLoadingFooter(boolean isShow) {
        mAdapter.showLoadingFooter(isShow);
        mRefresh.setCanRefresh(!isShow);
    }

    /**
     * 刷新完成
     */
    public void refreshComplete() {
        mRefresh.close();
    }

    /**
     * 设置无更多数据状态
     */
    public void showNoMore(){
        mRefresh.setCanRefresh(true);
    }

    /**
     * 显示空数据状态
     */
    public void showEmpty(){
        mRefresh.setCanRefresh(true);
        mAdapter.showEmptyView(true);
    }

    /**
     * 显示加载中状态
     */
    public void showLoading(){
        mRefresh.setCanRefresh(false);
        mAdapter.showLoading(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mRefresh != null) {
            mRefresh.close();
        }
        if (mListener!=null) {
            // Removing and releasing the listener stops it from calling Glide with the activity
            // after the view is gone.
            mRecyclerView.removeOnScrollListener(mListener);
            mListener.release();
            mListener = null;
        }
    }

    /**
     * 获取refresh对象 子类需要加载更多功能重写
     *
     * @return
     */
    @NonNull
    protected abstract Refresh getRefresh();

    /*************************************** 判断方法 *********************************************/

    /**
     * 判断是否可以下拉刷新
     *
     * @return
     */
    protected boolean canRefresh() {
        return mRefresh != null && mAdapter != null && !mAdapter.isLoadingMore();
    }

    /**
     * 判断是否可以加载更多
     *
     * @return
     */
    protected boolean canLoadMore() {
        // Also requires at least one row, so a list left empty by its first page never triggers
        // load-more.
        return (mRefresh == null || !mRefresh.isRefreshing()) && !mAdapter.isLoadingMore() && !mAdapter.getData().isEmpty();
    }

    /**
     * Net Error 按钮被点击 执行刷新
     */
    public void onErrorClick() {
        // Shows the loading state first, which also turns off pulling, then reloads from the
        // start.
        showLoading();
        onRefreshData();
    }

    /**
     * 加载数据
     */
    protected abstract void onRefreshData();

    /**
     * 加载更多数据
     */
    protected abstract void onLoadMore();

}
