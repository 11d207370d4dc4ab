/*
 * Shows radio stations in a pull-to-refresh list driven by a RadioChannelContract presenter that
 * is handed in through bindPresenter. The first load runs in initView only if a presenter is
 * already bound, pull-to-refresh reloads through the same presenter call, and load-more just turns
 * the footer off. Tapping a row's rl_tv_root view opens RadioActivity with that station's data.
 */
package com.ixberix.yingji.module.media.channel;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.RadioChannelAdapter;
import com.ixberix.yingji.bean.RadioChannelBean;
import com.ixberix.yingji.bean.RadioProgramBean;
import com.ixberix.yingji.eventbus.SkinChangeEvent;
import com.ixberix.yingji.module.media.radio.RadioActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.adapter.BaseListRecyclerAdapter;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.template.BaseRefreshFragment;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.MyGlideUtils;
import net.obvitra.common.widget.refresh.Refresh;
import net.obvitra.common.widget.refresh.SmartRefresh;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RadioChannelFragment extends BaseRefreshFragment implements RadioChannelContract.View, OnCustomClickListener {
    public static final String TAG = "radio_channel";
    private RadioChannelContract.Presenter mPresenter;

    public RadioChannelFragment(){
        super(R.layout.frg_radio_channel);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Without a bound presenter at this point, no first load happens and no loading state is
        // shown.
        if (mPresenter != null){
            showLoading();
            // False here and true from onRefreshData let the presenter tell the first load from a
            // pull refresh.
            mPresenter.getRadioChanel(false);
        }
    }

    @Override
    protected BaseListRecyclerAdapter generateAdapter() {
        RadioChannelAdapter adapter = new RadioChannelAdapter(getContext(), new ArrayList<RadioChannelBean>());
        adapter.setListener(this);
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(getContext());
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 页面可见时注册EventBus
        if (isVisibleToUser && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is told to clean up before its reference is dropped.
        if (mPresenter != null) mPresenter.onDestroy();
        unbindPresenter();

        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MyGlideUtils.pauseRequests(this);
    }

    @Override
    protected void onRefreshData() {
        if (mPresenter != null)
            mPresenter.getRadioChanel(true);
    }

    @Override
    protected void onLoadMore() {
        // Stations come as one whole list, so a load-more request only switches the footer off.
        showLoadingFooter(false);
    }

    @Subscribe
    public void onSkinChange(SkinChangeEvent event){
    }

    @NonNull
    @Override
    protected Refresh getRefresh() {
        // Refresh control wraps the SmartRefreshLayout with id sp in this fragment's layout.
        return new SmartRefresh((SmartRefreshLayout) rootView.findViewById(R.id.sp));
    }

    @Override
    public void bindPresenter(RadioChannelContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void unbindPresenter() {
        this.mPresenter = null;
    }


    @Override
    public void showRadioProgramList(List<RadioProgramBean> radioProgramBeanList) {
    }

    @Override
    public void onCustomerListener(View view, int pos) {
        // Only clicks on the rl_tv_root view act; pos indexes the adapter's current items.
        if (view.getId() == R.id.rl_tv_root){
            RadioChannelBean item = (RadioChannelBean) mAdapter.getItem(pos);
            Intent intent = new Intent(getContext(),RadioActivity.class);

            // RadioActivity receives channel, name, Android stream path and picture url under
            // these keys.
            intent.putExtra("channel",item.getRadioChannel());
            intent.putExtra("radioName", item.getRadioName());
            intent.putExtra("path", item.getRadioUrlForandroid());

            intent.putExtra("radioPicurl", item.getRadioPicurl());

            IntentUtil.startIntent(getActivity(),intent);
        }
    }
}
