/*
 * Two-tab screen that pairs a MagicIndicator tab strip with a ViewPager. Tab 0 is for subscribing
 * to more accounts and tab 1 lists the user's own subscriptions. getData reads the intent extras,
 * and initView then builds the pager adapter. initView also rebuilds presenters for any fragments
 * the FragmentManager restored, sets up the tab strip and picks the starting tab from showTag. A
 * ThemeChangeEvent rebuilds the tab titles so their colours are read again.
 */
package com.ixberix.yingji.module.subscription.mysubscription;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.SubClassAdapter;
import com.ixberix.yingji.bean.SubClassBean;
import com.ixberix.yingji.eventbus.ThemeChangeEvent;
import com.ixberix.yingji.module.subscription.moresubscription.MoreSubscriptionPresenter;
import com.ixberix.yingji.module.subscription.moresubscription.usecase.GetMoreSubscription;
import com.ixberix.yingji.module.subscription.mysubscription.usecase.GetArea;
import com.ixberix.yingji.module.subscription.mysubscription.usecase.GetAreaList;
import com.ixberix.yingji.module.subscription.mysubscription.usecase.GetAreaSubscription;
import com.ixberix.yingji.module.subscription.mysubscription.usecase.GetMySubscription;
import com.ixberix.yingji.module.subscription.usecase.SubscribeSubscription;
import com.ixberix.yingji.widget.skin.SkinTitleView;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.obvitra.common.indicator.PositionIndicator;
import net.obvitra.common.template.BaseSlideCloseActivity;
import net.obvitra.common.util.DensityUtil;
import net.obvitra.common.util.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SubscriptionClassActivity extends BaseSlideCloseActivity {
    /**
     * Its length sets the tab count, and the index of each entry is the page its title selects.
     */
    private String[] strings = new String[]{"订阅更多", "我的订阅"};
    private MagicIndicator mIndicator;

    private ViewPager mViewPager;
    private CommonNavigator mNavigator;
    private ImageView iv_back;
    /**
     * The same intent extra is read again in initView for the pager adapter.
     */
    private SubClassBean nowClass;
    /**
     * "more" selects tab 0. Any other value, including one from the intent, selects tab 1.
     */
    private String showTag = "more";
    public SubscriptionClassActivity() {
        super(R.layout.act_subclass);
    }
    @Override
    protected void getData() {
        // The intent extra, when given, replaces the "more" default. The initial tab is chosen
        // from it in initView.
        if (getIntent().getStringExtra("showTag") != null) showTag = getIntent().getStringExtra("showTag");
        // Null when the intent carries no such extra.
        nowClass = (SubClassBean) getIntent().getSerializableExtra("subscriptionBean");
        LogUtil.d("showTag = "+showTag);
    }

    @Override
    protected void initCommonView(Bundle savedInstanceState) {
        // Both modes hide the navigation bar, fit system windows and go full screen. Night mode
        // uses a black status bar with dark navigation icons, and day mode uses a white status bar
        // with dark font.
        if (ProjectApplication.isInNightMode()) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.black)
                    .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                    .navigationBarDarkIcon(true)
                    .fitsSystemWindows(true)
                    .fullScreen(true)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .statusBarColor(R.color.white)
                    .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                    .fitsSystemWindows(true)
                    .fullScreen(true)
                    .init();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mIndicator = findViewById(R.id.indicator);
        mViewPager = findViewById(R.id.vp_sub);
        iv_back = findViewById(R.id.iv_back);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The adapter receives the intent's class bean, which may be null.
        SubClassAdapter adapter = new SubClassAdapter(fragmentManager, (SubClassBean) getIntent().getSerializableExtra("subscriptionBean"));
        // A fragment recreated by the FragmentManager is a new instance whose presenter field
        // starts unset. So a presenter is built for each fragment found by tag. When neither tag
        // is found, nothing is wired here.
        SubscriptionClassFragment subscriptionClassFragment = (SubscriptionClassFragment) fragmentManager.findFragmentByTag("SubscriptionClass");
        if (subscriptionClassFragment != null) {
            // Each list use case gets its own PositionIndicator, so their page counters never
            // affect one another.
            new MoreSubscriptionPresenter(new GetMoreSubscription(new PositionIndicator()), new SubscribeSubscription(), subscriptionClassFragment, new GetArea(), new GetAreaSubscription(new PositionIndicator()), new GetAreaList(new PositionIndicator()));
        }
        MySubscriptionFragment mySubscriptionFragment = (MySubscriptionFragment) fragmentManager.findFragmentByTag(MySubscriptionFragment.TAG);
        if (mySubscriptionFragment != null) {
            new MySubscriptionPresenter(new GetMySubscription(new PositionIndicator()), mySubscriptionFragment);
        }
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs across the full width, and follow-touch lets the indicator
        // line track a swipe in progress.
        mNavigator.setAdjustMode(true);
        mNavigator.setFollowTouch(true);
        mNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return strings.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                // Built with the activity rather than the supplied context. The selected colour
                // comes from the application context.
                SkinTitleView simplePagerTitleView = new SkinTitleView(SubscriptionClassActivity.this);
                simplePagerTitleView.setText(strings[position]);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(ProjectApplication.getInstance(), R.color.t3b89ff));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(SubscriptionClassActivity.this, R.color.frg_media_tab_indicator_normal));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tab click moves the pager. ViewPagerHelper carries page changes back
                        // to the strip.
                        mViewPager.setCurrentItem(position);
                    }
                });
                simplePagerTitleView.setGravity(Gravity.CENTER);
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(SubscriptionClassActivity.this);
                indicator.setColors(ContextCompat.getColor(ProjectApplication.getInstance(), R.color.t3b89ff));
                // Exact mode draws the line at a fixed 15dp, converted to pixels, instead of
                // matching the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DensityUtil.dip2px(15));
                return indicator;
            }
        });
        mIndicator.setNavigator(mNavigator);
        mViewPager.setAdapter(adapter);
        // Forwards the pager's scroll and selection changes to the tab strip.
        ViewPagerHelper.bind(mIndicator, mViewPager);
        if (showTag.equals("more")) {
            mViewPager.setCurrentItem(0);
        } else {
            mViewPager.setCurrentItem(1);
        }
    }

    @Subscribe
    public void onThemeEvent(final ThemeChangeEvent event) {
        // Asking the adapter for fresh title views makes them pick up the new theme's colours.
        mNavigator.getAdapter().notifyDataSetChanged();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when a registration exists.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
