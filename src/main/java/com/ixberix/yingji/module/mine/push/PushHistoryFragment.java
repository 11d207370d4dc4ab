/*
 * Shows push history as a refreshable RecyclerView list under a title bar, and drives loading
 * through the bound presenter. Pull-to-refresh and reaching the end of the list call the
 * presenter's refreshData and loadMore. The presenter answers through showList, showEmpty,
 * showNoMore and the loading and error methods. Every showList also stores up to the first 100
 * adapter items under the "push_history" preference, which the presenter reads back when a refresh
 * fails.
 */
package com.ixberix.yingji.module.mine.push;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.PushHistoryAdapter;
import com.ixberix.yingji.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.template.BaseRefreshFragment;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.PreferencesUtil;
import net.obvitra.common.util.ToastUtil;
import net.obvitra.common.widget.refresh.Refresh;
import net.obvitra.common.widget.refresh.SwipeRefresh;

public class PushHistoryFragment extends BaseRefreshFragment<PushHistoryAdapter> implements PushHistoryContract.View, View.OnClickListener {
    private PushHistoryContract.Presenter mPresenter;

    private CommonTitleBar commonTitleBar;
    private TextView tv_loading_tips;

    public PushHistoryFragment() {
        super(R.layout.act_pushhistory);
    }

    @Override
    protected PushHistoryAdapter generateAdapter() {
        return new PushHistoryAdapter(getContext(), new ArrayList<>());
    }

    @Override
    protected RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        commonTitleBar = new CommonTitleBar(getActivity());
        commonTitleBar.showTitleText("推送历史");
        commonTitleBar.showLeftImage(R.mipmap.back);

        tv_loading_tips = (TextView) rootView.findViewById(R.id.tv_loading_tips);

        commonTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // The first load starts only if a presenter was bound before initView runs; otherwise no
        // request is made here.
        if (mPresenter != null) {
            showLoading();
            mPresenter.refreshData();
        }
    }

    @Override
    public void showLoading() {
        mAdapter.showLoading(true);
    }

    @Override
    protected void onRefreshData() {
        // This requires a bound presenter, because unbindPresenter sets the field back to null.
        mPresenter.refreshData();
    }

    @Override
    protected void onLoadMore() {
        mPresenter.loadMore();
    }

    @NonNull
    @Override
    protected Refresh getRefresh() {
        return new SwipeRefresh((SwipeRefreshLayout) rootView.findViewById(R.id.sp));
    }

    @Override
    public void bindPresenter(PushHistoryContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showList(boolean first, List list) {
        // In the presenter's failure path, showLoadingTips is called right after this, so the tips
        // become visible again over the cached list.
        tv_loading_tips.setVisibility(View.GONE);
        // A first page is passed false and a later page is passed true.
        showListData(list, !first);
        // cache at most the first 100 items for offline display
        if (mAdapter.getData().size() < 100) {
            PreferencesUtil.setPreferences(ProjectApplication.getInstance(), "push_history", mAdapter.getData());
        } else {
            // For example, 130 adapter items store items 0 to 99. With exactly 100 items this
            // branch also runs and stores all 100.
            PreferencesUtil.setPreferences(ProjectApplication.getInstance(), "push_history", mAdapter.getData().subList(0, 100));
        }

        mRefresh.close();

    }

    @Override
    public void hideLoading() {
        // Clears every loading and error state the adapter shows and re-enables pull-to-refresh,
        // so the user can retry after either outcome.
        mAdapter.showLoadingFooter(false);
        mAdapter.showLoading(false);
        mAdapter.showNetError(false);
        mRefresh.setRefresh(false);
        mRefresh.setCanRefresh(true);
    }

    @Override
    public void showNetError() {
        super.showNetError();
        mAdapter.showNetError(true);
    }

    @Override
    public void showNoMore() {
        super.showNoMore();
        // Shows a toast and drops the loading footer, so no further loading indicator remains at
        // the end of the list.
        ToastUtil.showToast("已经到底了");
        mAdapter.showLoadingFooter(false);
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        // The adapter shows its own empty view in addition to whatever the base class does.
        mAdapter.showEmptyView(true);
    }

    @Override
    public void showLoadFailure() {
        mAdapter.showNetError(true);
    }

    @Override
    public void showLoadingTips() {
        tv_loading_tips.setVisibility(View.VISIBLE);
        LogUtil.d("set can refresh");
        // Re-enabling refresh here lets the user pull to retry after a failed load.
        mRefresh.setCanRefresh(true);

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void unbindPresenter() {
        // After this, onRefreshData and onLoadMore have no presenter to call.
        mPresenter = null;
    }
}
