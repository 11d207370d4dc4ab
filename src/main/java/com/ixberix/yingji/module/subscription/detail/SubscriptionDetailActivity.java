/*
 * Hosts the subscription-detail screen inside a slide-to-close container. It reads the
 * SubscriptionBean passed in the launching Intent under "subscriptionBean" and hands it to a new
 * SubscriptionDetailFragment as an argument. It then wires a SubscriptionDetailPresenter to that
 * fragment before returning it. On init it styles the status bar with dark text and a white
 * navigation bar.
 */
package com.ixberix.yingji.module.subscription.detail;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.Window;

import com.ixberix.yingji.ContainerSliderCloseActivity;
import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.SubscriptionBean;
import com.ixberix.yingji.module.subscription.detail.usecase.GetSubscriptionDetail;
import com.ixberix.yingji.module.subscription.usecase.SubscribeSubscription;
import com.gyf.immersionbar.ImmersionBar;

import net.obvitra.common.BasePresenter;
import net.obvitra.common.indicator.PositionIndicator;

/**
 * des:订阅详情
 */
public class SubscriptionDetailActivity extends ContainerSliderCloseActivity<SubscriptionDetailFragment> {

    @Override
    protected BasePresenter getPresenter() {
        // No presenter at activity level; the screen's presenter is attached to the fragment in
        // getFragment instead.
        return null;
    }

    @Override
    protected SubscriptionDetailFragment getFragment() {
        // The bean is re-packed under the same key that SubscriptionDetailFragment.initView reads
        // back from its arguments.
        SubscriptionBean sub = (SubscriptionBean) getIntent().getSerializableExtra("subscriptionBean");
        SubscriptionDetailFragment fragment = new SubscriptionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("subscriptionBean", sub);
        fragment.setArguments(bundle);
        // the presenter binds itself to the fragment in its constructor
        new SubscriptionDetailPresenter(new GetSubscriptionDetail(new PositionIndicator()), new SubscribeSubscription(), fragment);
        // The presenter is not kept here; the fragment holds it through bindPresenter, so the
        // fragment's reference keeps it alive.
        return fragment;
    }

    @Override
    protected String getTag() {
        return "subscription_detail";
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .init();
    }

    /**
     * On KitKat and later, sticky immersive mode hides the navigation bar and lets it reappear
     * only briefly on a swipe; earlier versions lack IMMERSIVE_STICKY, so low-profile dimming is
     * used instead. Both masks lay content out under the bars.
     */
    public void setHideVirtualKey(Window window) {
        int uiOptions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        window.getDecorView().setSystemUiVisibility(uiOptions);
    }

    /**
     * ORs in the light-status-bar flag, which draws status bar icons dark on API 23+, and returns
     * the combined mask without applying it.
     */
    private int setStatusBarDarkFont(int uiOptions) {
        uiOptions = uiOptions | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        return uiOptions;
    }
}
