/*
 * Shows pages from the presenter in a refreshable RecyclerView and handles taps inside the list.
 * mPage is the only paging state: initView loads page 0, pull-to-refresh resets it to 0, and
 * load-more increments it before the request. fail steps it back so the failed page is asked for
 * again. On a fresh load a marker string is inserted at position 0 ahead of the beans. The button
 * opens the issue screen, or the login screen if no one is logged in, and an item opens the
 * details screen with its title and url.
 */
package com.ixberix.yingji.module.hotline;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.InformListAdapter;
import com.ixberix.yingji.bean.InformListBean;
import com.ixberix.yingji.module.hotline.issue.HotIssueActivity;
import com.ixberix.yingji.module.mine.login.LoginActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.template.BaseRefreshFragment;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.ToastUtil;
import net.obvitra.common.widget.refresh.Refresh;
import net.obvitra.common.widget.refresh.SmartRefresh;

import org.greenrobot.eventbus.EventBus;

public class InformListFragment extends BaseRefreshFragment<InformListAdapter> implements
        InformListUi, OnCustomClickListener {
    /**
     * Zero-based number of the page most recently requested.
     */
    private int mPage = 0;
    private InformListPresenter presenter;

    public InformListFragment() {
        super(R.layout.frg_recommend_video);
    }

    @Override
    protected InformListAdapter generateAdapter() {
        // The adapter starts empty; rows arrive through showListData.
        InformListAdapter adapter = new InformListAdapter(getActivity(), new ArrayList<>());
        adapter.setListener(this);
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void showListData(List data, boolean loadmore) {
        mAdapter.showLoading(false);

        refreshComplete();
        if (!loadmore) {
            // Added only on a first page, so the header entry appears once and every bean sits one
            // position later. The list is changed in place, so it must accept add.
            data.add(0, "ssp");
        }
        super.showListData(data, loadmore);
    }

    @Override
    protected void onRefreshData() {
        mPage = 0;
        presenter.getSSPPList(mPage);
    }

    @Override
    protected void onLoadMore() {
        mPage++;
        presenter.getSSPPList(mPage);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The loading state stays on until showListData or fail turns it off.
        mAdapter.showLoading(true);
        // The presenter is created here, before the first request; onRefreshData and onLoadMore
        // rely on initView having run.
        presenter = new InformListPresenter(this, getActivity());
        presenter.getSSPPList(mPage);
    }

    @Override
    @NonNull
    protected Refresh getRefresh() {
        return new SmartRefresh((SmartRefreshLayout) rootView.findViewById(R.id.sp));
    }

    /**
     * 处理相应点击事件
     */
    @Override
    public void onCustomerListener(View view, int postion) {

        switch (view.getId()) {
            case R.id.ll_btn:
                // With no current login bean, the user is sent to login with a toast instead of to
                // the issue screen, which otherwise opens with type 5.
                if (ProjectApplication.getCurrentLoginBean() == null) {
                    IntentUtil.startIntent(getActivity(), LoginActivity.class);
                    ToastUtil.showToast("请先登录");
                } else {
                    IntentUtil.startIntent(getActivity(), new Intent(getActivity(), HotIssueActivity.class).putExtra("type", 5));
                }
                break;
            case R.id.ll_item_base:
                // postion indexes the adapter data, header included, so this cast holds only for
                // item rows, never for position 0 after a fresh load.
                InformListBean.ListBean bean = (InformListBean.ListBean) mAdapter.getData().get(postion);
                IntentUtil.startIntent(getActivity(), new Intent(getActivity(), InformDetailsActivity.class).
                        putExtra("title", bean.getTitle()).putExtra("url", bean.getApp_url()));
                break;
        }
    }

    @Override
    public void fail(String msg) {
        // If load-more moved mPage from 2 to 3 and the request failed, it returns to 2, so the
        // next load-more asks for 3 again; page 0 never goes below zero.
        if (mPage > 0) {
            mPage--;
        }
        mAdapter.showLoading(false);
        refreshComplete();
        ToastUtil.showToast(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The check means unregister is called only while this fragment is actually registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
