/*
 * Shows the "more subscriptions" list with pull-to-refresh and load-more, and lets logged-in users
 * open an account or subscribe to it. User actions go to the bound presenter, and the presenter
 * calls back into showListData, subscribeSuccess, subscribeFailure or the net-error view. The
 * presenter must be bound before initView runs, because initView immediately triggers the first
 * refresh. The fragment also registers with the default EventBus for SubChangeEvent while it
 * exists.
 */
package com.ixberix.yingji.module.subscription.moresubscription;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.MoreSubscriptionAdapter;
import com.ixberix.yingji.bean.SubscriptionBean;
import com.ixberix.yingji.eventbus.SubChangeEvent;
import com.ixberix.yingji.module.mine.usercenter.LoginActivity;
import com.ixberix.yingji.module.subscription.detail.SubscriptionDetailActivity;
import com.ixberix.yingji.widget.CommonTitleBar;
import com.ixberix.yingji.widget.ProgressButton;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.template.BaseRefreshFragment;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.ToastUtil;
import net.obvitra.common.widget.refresh.Refresh;
import net.obvitra.common.widget.refresh.SwipeRefresh;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MoreSubscriptionFragment extends BaseRefreshFragment<MoreSubscriptionAdapter> implements OnCustomClickListener, MoreSubscriptionContract.View {
    private MoreSubscriptionContract.Presenter mPresenter;
    private  CommonTitleBar mCommonTitleBar;

    public MoreSubscriptionFragment() {
        super(R.layout.frg_more_subscription);
    }

    @Override
    protected MoreSubscriptionAdapter generateAdapter() {
        MoreSubscriptionAdapter moreSubscriptionAdapter = new MoreSubscriptionAdapter(getContext(), new ArrayList());
        // The fragment is the adapter's click listener, so row and subscribe-button clicks arrive
        // in onCustomerListener.
        moreSubscriptionAdapter.setListener(this);
        return moreSubscriptionAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy; the isRegistered check there avoids an
        // exception if registration never happened.
        EventBus.getDefault().register(this);
        mCommonTitleBar = new CommonTitleBar(rootView);
        mCommonTitleBar.showTitleText("订阅更多");
        mCommonTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Shows the loading state, then requests page one. If no presenter is bound yet,
        // onRefreshData does nothing and the loading state stays.
        showLoading();
        onRefreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onSubChangeEvent(SubChangeEvent subChangeEvent) {
        String id = subChangeEvent.id;
    }

    @Override
    protected void onRefreshData() {
        LogUtil.d((mPresenter != null) + "--");
        if (mPresenter != null) {
            mPresenter.refreshData();
        }
    }

    @Override
    public void showListData(List data, boolean isLoadMore) {
        // Stops whichever indicator started the request, the load-more footer or the
        // pull-to-refresh spinner, before the base class applies the data.
        if (isLoadMore) {
            showLoadingFooter(false);
        } else {
            refreshComplete();
        }

        super.showListData(data, isLoadMore);
    }

    @Override
    protected void onLoadMore() {
        // Load-more is offered only to logged-in users. Others get a login prompt toast and no
        // request is made.
        if(ProjectApplication.getCurrentUser()!=null){
            mPresenter.loadMoreData();
        }else {
            ToastUtil.showToast("登录账号,体验更多功能");
        }
    }

    @NonNull
    @Override
    protected Refresh getRefresh() {
        // The layout must contain a SwipeRefreshLayout with id sp, or the cast fails.
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.sp);
        return new SwipeRefresh(swipeRefreshLayout);
    }

    @Override
    public void onCustomerListener(View view, int location) {
        SubscriptionBean sub = (SubscriptionBean) mAdapter.getItem(location);
        if(ProjectApplication.getCurrentUser()!=null){
            switch (view.getId()){
                case R.id.rl_root:
                    LogUtil.d("sub = "+sub.getIsSubscribed());
                    Intent intent = new Intent(getContext(), SubscriptionDetailActivity.class);
                    // Sets the bean's subscribed flag to 0 in place before passing it to the
                    // detail screen, so the adapter's item is changed too.
                    sub.setIsSubscribed(0);
                    intent.putExtra("subscriptionBean", sub);
                    IntentUtil.startIntent(getContext(), intent);
                    break;
                case R.id.tv_subscribe:
                    subscribe(view, sub);
                    break;
            }
        }else {
            ToastUtil.showToast("登录账号,体验更多功能");
            Intent intent = new Intent(getContext(), LoginActivity.class);
            IntentUtil.startIntent(getContext(), intent);
        }
    }

    private void subscribe(View view, SubscriptionBean sub) {
        // The subscribe view must be a ProgressButton. It spins until the presenter reports back,
        // and failure stops it through animError.
        ProgressButton progressButton = (ProgressButton) view;
        progressButton.startRotate();

        mPresenter.subscribe(progressButton, sub);
    }

    @Override
    public void bindPresenter(MoreSubscriptionContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void unbindPresenter() {
        mPresenter = null;
    }

    @Override
    public void subscribeSuccess(ProgressButton progressButton, SubscriptionBean subscriptionBean) {
        // Finds the returned bean in the adapter by indexOf, which relies on the bean's equals. If
        // it is not found, index -1, nothing is redrawn.
        int i = mAdapter.getData().indexOf(subscriptionBean);
        if(i!=-1){
            mAdapter.notifyItemChanged(i);
        }
    }

    @Override
    public void subscribeFailure(ProgressButton progressButton, int id) {
        ToastUtil.showToast("订阅失败");
        progressButton.animError();
    }

    @Override
    public void showArea(List area, List mediaList) {

    }

    @Override
    public void showAreaList(List areaList, boolean loadMore) {

    }
}
