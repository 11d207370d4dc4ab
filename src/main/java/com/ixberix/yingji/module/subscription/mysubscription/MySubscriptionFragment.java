/*
 * Shows the current user's subscribed accounts in a pull-to-refresh list, handing all loading to
 * the bound presenter and rendering what it reports back. A logged-in user triggers a refresh when
 * the view is set up, and a guest sees the empty view. A SubChangeEvent from EventBus clears the
 * list and reloads it. Row clicks open the account detail screen or the more-subscriptions screen.
 * bindPresenter must have run before initView, because initView calls the presenter.
 */
package com.ixberix.yingji.module.subscription.mysubscription;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.MySubscriptionAdapter;
import com.ixberix.yingji.bean.SubscriptionBean;
import com.ixberix.yingji.eventbus.SubChangeEvent;
import com.ixberix.yingji.module.subscription.detail.SubscriptionDetailActivity;
import com.ixberix.yingji.module.subscription.moresubscription.MoreSubscriptionActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.template.BaseRefreshFragment;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.ToastUtil;
import net.obvitra.common.widget.refresh.Refresh;
import net.obvitra.common.widget.refresh.SmartRefresh;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MySubscriptionFragment extends BaseRefreshFragment<MySubscriptionAdapter> implements OnCustomClickListener, MySubscriptionContract.View {

    /**
     * Tag under which SubscriptionClassActivity looks this fragment up to rebuild its presenter
     * after recreation.
     */
    public static final String TAG = "MySubscription";

    private MySubscriptionContract.Presenter mPresenter;

    public MySubscriptionFragment() {
        super(R.layout.frg_my_subscription);
    }

    @Override
    protected MySubscriptionAdapter generateAdapter() {
        // Starts empty. Rows arrive through showListData.
        MySubscriptionAdapter adapter = new MySubscriptionAdapter(getContext(), new ArrayList());
        adapter.setListener(this);
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Paired with the guarded unregister in onDestroy.
        EventBus.getDefault().register(this);
        showLoading();
        // The loading state is shown first either way. A guest gets the empty view and no request
        // is made.
        if (ProjectApplication.getCurrentUser() != null) {
            mPresenter.refreshData();
        }else {
            mAdapter.showEmptyView(true);
        }
    }

    @Subscribe
    public void onSubChangeEvent(SubChangeEvent event){
        // Events with a null id are ignored. Any other event drops the current rows and reloads
        // from a refresh.
        if (event.id !=null){
            showLoading();
            mAdapter.clearList();
            mPresenter.refreshData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showListData(List data, boolean isLoadMore) {
        // A load-more result closes the footer before the rows are applied.
        if (isLoadMore) {
            showLoadingFooter(false);
        }
        LogUtil.d("data =" + data.size());
        // Stops the pull indicator, then lets the base class merge or replace the rows according
        // to isLoadMore.
        refreshComplete();
        super.showListData(data, isLoadMore);

        mAdapter.notifyDataSetChanged();

        for (int i = 1;i<mAdapter.getData().size();i++){
            LogUtil.d(i+"----"+ ((SubscriptionBean)mAdapter.getData().get(i)).getAccountName());
        }
    }

    @Override
    public void showNetError() {
        refreshComplete();
        super.showNetError();
    }

    @Override
    protected void onRefreshData() {
        mPresenter.refreshData();
    }

    @Override
    protected void onLoadMore() {
        // Fewer than 8 rows is treated as a list with nothing further to load. For example, 5 rows
        // closes the footer and shows a toast without any request.
        if (mAdapter.getData().size() >= 8) {
            mPresenter.loadMoreData();
        } else {
            showLoadingFooter(false);
            ToastUtil.showToast("没有更多陕西号了");
        }
    }

    @NonNull
    @Override
    protected Refresh getRefresh() {
        // Adapts the SmartRefreshLayout with id sp to the base class's Refresh interface.
        SmartRefresh refresh = new SmartRefresh((SmartRefreshLayout) rootView.findViewById(R.id.sp));

        return refresh;
    }


    @Override
    public void onCustomerListener(View view, int pos) {
        switch (view.getId()) {
            case R.id.rl_root:
                SubscriptionBean data = (SubscriptionBean) mAdapter.getItem(pos);
                Intent intent = new Intent(getContext(), SubscriptionDetailActivity.class);
                // Items in this list are the user's own subscriptions, so the bean is marked
                // subscribed before it is passed as the "subscriptionBean" extra.
                data.setIsSubscribed(1);
                intent.putExtra("subscriptionBean", data);
                IntentUtil.startIntent(getContext(), intent);
                break;
            case R.id.iv_more:
                Intent intent1 = new Intent(getContext(), MoreSubscriptionActivity.class);
                IntentUtil.startIntent(getContext(), intent1);
                break;
            default:
                break;
        }
    }

    @Override
    public void bindPresenter(MySubscriptionContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void unbindPresenter() {
        mPresenter = null;
    }
}
