/*
 * Shows TV channels in a vertical pull-to-refresh list and opens a live player when a channel row
 * is tapped. The presenter is injected through bindPresenter. initView starts the first load only
 * if a presenter is already bound, and pull-to-refresh asks the presenter to refresh its cache
 * first. Load-more requests nothing. The event bus is registered whenever the page becomes visible
 * and unregistered in onDestroy, where the presenter is also dropped.
 */
package com.ixberix.yingji.module.media.tv;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.TVAdapter;
import com.ixberix.yingji.bean.TVBean;
import com.ixberix.yingji.eventbus.SkinChangeEvent;
import com.ixberix.yingji.module.media.live.LiveActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import net.obvitra.common.adapter.BaseListRecyclerAdapter;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.template.BaseRefreshFragment;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.widget.refresh.Refresh;
import net.obvitra.common.widget.refresh.SmartRefresh;

import org.greenrobot.eventbus.Subscribe;

public class TVFragment extends BaseRefreshFragment implements TVContract.View, OnCustomClickListener {
    public static final String TAG = "tv";

    private TVContract.Presenter mPresenter;

    public TVFragment() {
        super(R.layout.frg_tv);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // If no presenter is bound yet, no first load happens and the list stays empty until a
        // refresh.
        if (mPresenter != null) {
            showLoading();
            mPresenter.getTVs(false);
        }
    }


    @Override
    protected BaseListRecyclerAdapter generateAdapter() {

        TVAdapter adapter = new TVAdapter(getContext(), new ArrayList<TVBean>());
        // Row clicks and error-view clicks from the adapter arrive in onCustomerListener.
        adapter.setListener(this);
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public void bindPresenter(TVContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void unbindPresenter() {
        mPresenter = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Registration happens on each switch to visible, not when the fragment is created.
        if (isVisibleToUser) {
            registerEventBus();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindPresenter();
        unRegisterEventBus();
    }

    @Override
    protected void onRefreshData() {
        if (mPresenter != null) {
            // Passing true makes the presenter refresh the model cache before fetching.
            mPresenter.getTVs(true);
        }
    }

    @Override
    protected void onLoadMore() {
        // Nothing is fetched, so load-more only calls showLoadingFooter(false).
        showLoadingFooter(false);
    }

    @NonNull
    @Override
    protected Refresh getRefresh() {
        // The frg_tv layout must contain a SmartRefreshLayout with id sp, or this cast fails.
        return new SmartRefresh((SmartRefreshLayout) rootView.findViewById(R.id.sp));
    }

    @Subscribe
    public void onSkinChange(SkinChangeEvent event) {
    }

    @Override
    public void onCustomerListener(View view, int position) {
        switch (view.getId()) {
            case R.id.common_net_error:
                // Retrying from the network-error view reloads without refreshing the cache, like
                // the first load.
                showLoading();
                mPresenter.getTVs(false);
                break;
            case R.id.rl_tv_root:
                // The extras passed to LiveActivity are the channel id as a string, the android
                // stream URL and the dar value.
                TVBean item = (TVBean) mAdapter.getItem(position);

                Intent intent = new Intent(getContext(), LiveActivity.class);
                intent.putExtra("id", String.valueOf(item.getId()));
                intent.putExtra("path", item.getOnlineUrlForandroid());
                intent.putExtra("dar", item.getOnlineDar());
                IntentUtil.startIntent(getContext(), intent);
                break;
        }
    }
}
