/*
 * Shows the hot news list and hands every data request to a bound presenter, which pushes results
 * back through the base list-view methods. The first load starts in initView, and later ones come
 * from pull-to-refresh, load-more or an OnLineBeginEvent, which refreshes and jumps to the top.
 * Each request is skipped while no presenter is bound, and the event bus subscription lasts from
 * initView until onDestroyView.
 */
package com.ixberix.yingji.module.hotline.normal;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.NewsListAdapter;
import com.ixberix.yingji.eventbus.OnLineBeginEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.template.BaseRefreshFragment;
import net.obvitra.common.widget.refresh.Refresh;
import net.obvitra.common.widget.refresh.SmartRefresh;

import org.greenrobot.eventbus.Subscribe;

public class HotListFragment extends BaseRefreshFragment<NewsListAdapter> implements HotListContract.View , OnCustomClickListener {

    private HotListContract.Presenter mPresenter;
    private TextView tv_loading_tips;

    public HotListFragment() {
        super(R.layout.frg_news_list);
    }

    @Override
    public void showLoadingTips() {
        tv_loading_tips.setVisibility(View.VISIBLE);
        mRefresh.setCanRefresh(true);
    }

    /**
     * Items already on screen stay there, and the adapter switches to its error state only when
     * the list is empty; refresh stays enabled so the user can retry by pulling.
     */
    public void showNetError(){
        super.showNetError();
        if (mAdapter.getData().size() <= 0){
            mAdapter.showNetError(true);
        }
        mRefresh.setCanRefresh(true);
    }

    @Override
    public void bindPresenter(HotListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void unbindPresenter() {
        mPresenter = null;
    }

    @Override
    protected void onRefreshData() {
        if (mPresenter != null) {
            mPresenter.refreshData(true);
        }
    }

    @Override
    protected void onLoadMore() {
        if (mPresenter != null) {
            mPresenter.loadMore();
        }
    }

    @NonNull
    @Override
    protected Refresh getRefresh() {
        return new SmartRefresh((SmartRefreshLayout) rootView.findViewById(R.id.sp));
    }

    @Override
    protected NewsListAdapter generateAdapter() {
        NewsListAdapter adapter = new NewsListAdapter(getContext(), new ArrayList<>());
        adapter.setListener(this);
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration happens once per view creation and is undone in onDestroyView, so a
        // recreated view does not subscribe twice.
        registerEventBus();
        tv_loading_tips = (TextView) rootView.findViewById(R.id.tv_loading_tips);

        // 请求数据
        if (mPresenter != null) {
            // The presenter has to be bound before this runs; otherwise no first load happens
            // until the user pulls to refresh.
            showLoading();
            mPresenter.refreshData(false);
        }
    }

    @Override
    public void onCustomerListener(View view, int position) {

    }

    @Subscribe
    public void onBegin(OnLineBeginEvent event){
        // The view may be gone when an event arrives, so the refresh and scroll are skipped until
        // the list exists.
        if (mRecyclerView != null){
            mRefresh.autoRefresh();
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unRegisterEventBus();
    }
}
