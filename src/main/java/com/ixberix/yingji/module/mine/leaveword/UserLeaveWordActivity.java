/*
 * Shows the signed-in user's own messages as a paged, pull-to-refresh list and opens a detail page
 * when a row is tapped. initView wires the adapter, the refresh control and the scroll listener,
 * then asks the presenter for page 0. The presenter answers through onLeaveWord or fail. mPage is
 * the shared cursor between these callbacks: pull-to-refresh resets it to 0, reaching the bottom
 * increments it, and a failed next-page load steps it back. Both the refresh and scroll callbacks
 * call the presenter created in getData.
 */
package com.ixberix.yingji.module.mine.leaveword;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.InformListAdapter;
import com.ixberix.yingji.bean.InformListBean;
import com.ixberix.yingji.bean.LoginBean;
import com.ixberix.yingji.httpcommon.AppMD5Util;
import com.ixberix.yingji.module.hotline.InformDetailsActivity;
import com.ixberix.yingji.widget.CommonTitleBar;
import com.githang.statusbar.StatusBarCompat;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.template.BaseSlideCloseActivity;
import net.obvitra.common.template.CustomRecyclerScrollListener;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.ToastUtil;
import net.obvitra.common.widget.refresh.Refresh;
import net.obvitra.common.widget.refresh.SmartRefresh;

public class UserLeaveWordActivity extends BaseSlideCloseActivity implements UserLeaveWordUi, OnCustomClickListener {
    @BindView(R.id.rv_common)
    RecyclerView rvCommon;
    @BindView(R.id.sp)
    SmartRefreshLayout sp;
    private InformListAdapter mAdapter;
    private UserLeaveWordPresenter presenter;
    private SmartRefresh smartRefresh;
    private InformListBean mInformListBean;
    /**
     * Zero-based page index of the last request; 0 means the list is loading from the top, which
     * onLeaveWord uses to decide whether to clear the rows first.
     */
    private int mPage = 0;
    private CustomRecyclerScrollListener mListener = new CustomRecyclerScrollListener(this) {

        @Override
        public void onBottomReach() {
            super.onBottomReach();
            // More rows load only while fewer are shown than the total the server reported. With a
            // total of 25 and 10 rows per page, 10 < 25 loads page 1, 20 < 25 loads page 2, and
            // then 25 < 25 is false, so loading stops. Nothing loads before the first response
            // arrives, because mInformListBean is still null.
            if (mInformListBean != null && mAdapter.getData().size() < mInformListBean.getNum()) {
                mAdapter.showLoadingFooter(true);
                presenter.getLeaveWord(++mPage);
            }

        }
    };
    private List<InformListBean.ListBean> listData = new ArrayList<>();

    public UserLeaveWordActivity() {
        super(R.layout.activity_user_leave_word);
    }

    /**
     * Closes whichever indicator was active: the refresh header, or the footer of a next-page
     * request. For a next-page failure mPage also steps back, so the same page is requested again
     * on the next bottom reach.
     */
    @Override
    public void fail(String msg) {
        if (smartRefresh.isRefreshing()) {
            smartRefresh.close();
        } else if (mPage > 0) {
            mPage--;
            mAdapter.showLoadingFooter(false);
        }
        ToastUtil.showToast(msg);

    }

    @Override
    public void onErrorClick() {

    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onCustomerListener(View view, int i) {
        switch (view.getId()) {
            case R.id.ll_item_base:
                // Seconds since the epoch, zero-padded to at least ten digits. The same string
                // goes into both the t parameter and the MD5 input, so the two stay consistent.
                String currentTime = String.format("%010d", System.currentTimeMillis() / 1000);
                LoginBean loginBean = ProjectApplication.getCurrentLoginBean();
                // The clicked position is looked up in the adapter's data and cast to the
                // list-entry type that onLeaveWord adds.
                InformListBean.ListBean item = (InformListBean.ListBean) mAdapter.getData().get(i);
                // Appends the login token id, a secret and the timestamp to the item's app URL as
                // query parameters. The secret is the MD5 of the login token followed by the
                // timestamp. The leading & expects app_url to already have a query part.
                IntentUtil.startIntent(this, new Intent(this, InformDetailsActivity.class)
                        .putExtra("title", item.getTitle())
                        .putExtra("type", 0)
                        .putExtra("url", item.getApp_url() + "&k=" + loginBean.getToken_id() + "&secret=" + AppMD5Util.getMD5(loginBean.getToken() + currentTime) + "&t=" + currentTime));
                break;
        }
    }

    @Override
    protected void getData() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        presenter = new UserLeaveWordPresenter(this, this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        CommonTitleBar titleBar = new CommonTitleBar(this);
        // The back arrow is found directly, made visible and set to finish the activity.
        View leftView = findViewById(R.id.iv_left);
        leftView.setVisibility(View.VISIBLE);
        leftView.setOnClickListener(v -> finish());
        titleBar.showTitleText("我的留言");
        smartRefresh = new SmartRefresh(sp);
        // Refresh restarts from page 0, so the response replaces the list instead of being
        // appended to it.
        smartRefresh.setOnRefreshListener(new Refresh.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 0;
                presenter.getLeaveWord(mPage);
            }
        });
        mAdapter = new InformListAdapter(this, listData);
        mAdapter.setListener(this);
        rvCommon.setLayoutManager(new LinearLayoutManager(this));
        rvCommon.setAdapter(mAdapter);
        rvCommon.addOnScrollListener(mListener);
        // Keeps the loading state on until the first page arrives; onLeaveWord turns it off.
        mAdapter.showLoading(true);
        presenter.getLeaveWord(mPage);
    }


    /**
     * Handles one page of results. It stores the page as the source of the total count used for
     * paging and closes the refresh header if it is open. On page 0 it clears the old rows, then
     * it appends the new ones. The empty view shows only when no rows remain at all.
     */
    @Override
    public void onLeaveWord(InformListBean informListBean1) {
        InformListBean informListBean = informListBean1;
        mInformListBean = informListBean1;
        if (smartRefresh.isRefreshing()) {
            smartRefresh.close();
        }
        mAdapter.showLoading(false);
        if (mPage == 0) {
            mAdapter.clearList();
        }
        mAdapter.addAllData(informListBean.getList());
        if (mPage == 0) {
            rvCommon.setAdapter(mAdapter);
        }
        mAdapter.showEmptyView(mAdapter.getData().size() == 0);

    }
}
