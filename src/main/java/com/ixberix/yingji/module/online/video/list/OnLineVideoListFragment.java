/*
 * Shows a refreshable, pageable list of online video items and hands pull-to-refresh and load-more
 * gestures to a presenter attached through bindPresenter. The presenter must be bound before
 * initView runs; otherwise the first load is skipped, and every refresh or load-more call does
 * nothing while mPresenter is null. The base class builds the refresh widget, adapter and layout
 * manager from getRefresh, generateAdapter and getManager. An OnLineBeginEvent on the event bus
 * starts an automatic refresh and scrolls back to the top. Bus registration starts in initView and
 * ends in onDestroyView.
 */
package com.ixberix.yingji.module.online.video.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.NewsListAdapter;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.eventbus.OnLineBeginEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.template.BaseRefreshFragment;
import net.obvitra.common.widget.refresh.Refresh;
import net.obvitra.common.widget.refresh.SmartRefresh;

import org.greenrobot.eventbus.Subscribe;

public class OnLineVideoListFragment extends BaseRefreshFragment<NewsListAdapter> implements OnLineVideoListContract.View,OnCustomClickListener {

    private OnLineVideoListContract.Presenter mPresenter;
    private TextView tv_loading_tips;

    public OnLineVideoListFragment(){
        super(R.layout.frg_news_list);
    }

    @Override
    public void showLoadingTips() {
        tv_loading_tips.setVisibility(View.VISIBLE);
        // Turns pull-to-refresh back on so the user can retry from this state.
        mRefresh.setCanRefresh(true);
    }

    @Override
    public void showNetError() {
        super.showNetError();
        // The full-page network error appears only when the list is empty. A failed refresh over
        // items that are already loaded leaves them visible.
        if(mAdapter.getData().size() <= 0) mAdapter.showNetError(true);
        mRefresh.setCanRefresh(true);
    }

    @Override
    public void bindPresenter(OnLineVideoListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void unbindPresenter() {
        mPresenter = null;
    }

    @Override
    protected void onRefreshData() {
        if(mPresenter != null) mPresenter.refreshData(true);
    }

    @Override
    protected void onLoadMore() {
        if(mPresenter != null) mPresenter.loadMore();
    }

    @NonNull
    @Override
    protected Refresh getRefresh() {
        return new SmartRefresh((SmartRefreshLayout) rootView.findViewById(R.id.sp));
    }

    @Override
    protected NewsListAdapter generateAdapter() {
        NewsListAdapter newsListAdapter = new NewsListAdapter(getContext(),new ArrayList<NewsListBean>());
        newsListAdapter.setListener(this);
        return newsListAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        registerEventBus();
        tv_loading_tips = (TextView) rootView.findViewById(R.id.tv_loading_tips);
        if (mPresenter != null) {
            showLoading();
            // The first load passes false, while a pull-to-refresh passes true.
            mPresenter.refreshData(false);
        }
    }

    @Override
    public void onCustomerListener(View v,int position) {

    }

    @Subscribe
    public void onBegin(OnLineBeginEvent event){
        // An event that arrives before the list view exists does nothing.
        if(mRecyclerView != null){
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
