/*
 * Hosts MoreSubscriptionFragment inside the slide-to-close container and wires it to its
 * presenter. getFragment builds the fragment and a MoreSubscriptionPresenter; the presenter binds
 * itself to the fragment in its constructor, so the activity keeps no reference to it. initView
 * sets up the window and status bar colour.
 */
package com.ixberix.yingji.module.subscription.moresubscription;

import android.os.Bundle;
import android.view.View;

import com.ixberix.yingji.ContainerSliderCloseActivity;
import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.module.subscription.moresubscription.usecase.GetMoreSubscription;
import com.ixberix.yingji.module.subscription.usecase.SubscribeSubscription;
import com.githang.statusbar.StatusBarCompat;

import net.obvitra.common.BasePresenter;
import net.obvitra.common.indicator.PositionIndicator;

public class MoreSubscriptionActivity extends ContainerSliderCloseActivity<MoreSubscriptionFragment> {

    @Override
    protected MoreSubscriptionFragment getFragment() {
        MoreSubscriptionFragment moreSubscriptionFragment = new MoreSubscriptionFragment();
        new MoreSubscriptionPresenter(new GetMoreSubscription(new PositionIndicator()),
                new SubscribeSubscription(), moreSubscriptionFragment);
        return moreSubscriptionFragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Lets the layout extend under the navigation bar area.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        // Picks a dark status bar colour in night mode and white otherwise.
        if (ProjectApplication.isInNightMode()) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.t373737));
        } else {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected String getTag() {
        return "more";
    }
}
