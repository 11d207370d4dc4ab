/*
 * Hosts MySubscriptionFragment in a slide-to-close container and wires it to a
 * MySubscriptionPresenter backed by GetMySubscription with its own PositionIndicator. The status
 * bar colour is chosen from night mode when the view is set up.
 */
package com.ixberix.yingji.module.subscription.mysubscription;

import android.os.Bundle;
import android.view.View;

import com.ixberix.yingji.ContainerSliderCloseActivity;
import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.module.subscription.mysubscription.usecase.GetMySubscription;
import com.githang.statusbar.StatusBarCompat;

import net.obvitra.common.BasePresenter;
import net.obvitra.common.indicator.PositionIndicator;

public class MySubscriptionActivity extends ContainerSliderCloseActivity<MySubscriptionFragment> {

    @Override
    protected BasePresenter getPresenter() {
        // No presenter is handed to the base class. The fragment's presenter is created in
        // getFragment and binds itself to the fragment.
        return null;
    }

    @Override
    protected MySubscriptionFragment getFragment() {
        MySubscriptionFragment fragment = new MySubscriptionFragment();
        // The presenter's constructor calls bindPresenter on the fragment, so the result needs no
        // reference here.
        new MySubscriptionPresenter(new GetMySubscription(new PositionIndicator()), fragment);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        // Night mode uses the t373737 colour resource; day mode uses white.
        if (ProjectApplication.isInNightMode()) {
             StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.t373737));
        } else {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        }
    }

    @Override
    protected String getTag() {
        return "mine_sub";
    }
}
