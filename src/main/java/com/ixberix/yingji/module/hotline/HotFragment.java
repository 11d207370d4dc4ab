/*
 * The hotline tab, built from a four-page ViewPager, a MagicIndicator title strip, a search button
 * and a post button that checks for a login first. The strings array drives both the HotAdapter
 * bean list and the navigator count, so page i and title i always match. The fragment registers on
 * EventBus at setup and each time it is shown, and unregisters in onDestroy. Skin events, theme
 * events and onResume refresh the navigator so title colors and the indicator color are read
 * again. Hidden-state changes are passed on to the recommend page, found by tag "1".
 */
package com.ixberix.yingji.module.hotline;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.HotAdapter;
import com.ixberix.yingji.bean.HotIndicatorBean;
import com.ixberix.yingji.constant.Constants;
import com.ixberix.yingji.eventbus.SkinChangeEvent;
import com.ixberix.yingji.eventbus.ThemeChangeEvent;
import com.ixberix.yingji.module.hotline.issue.HotIssueActivity;
import com.ixberix.yingji.module.hotline.search.HotSearchActivity;
import com.ixberix.yingji.module.media.recommend.RecommendFragment;
import com.ixberix.yingji.module.mine.login.LoginActivity;
import com.ixberix.yingji.widget.skin.SkinTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.obvitra.common.template.BaseFragment;
import net.obvitra.common.util.DensityUtil;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.PreferencesUtil;
import net.obvitra.common.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;

/**
 * 热线 Fragment
 */
public class HotFragment extends BaseFragment {

    private ImageView iv_search;
    private ImageView iv_add;
    private MagicIndicator mIndicator;
    private ViewPager mViewPager;
    /**
     * The order sets page order and bean ids 0 to 3. "推荐" is index 1, which matches the "1" tag
     * looked up in onHiddenChanged.
     */
    private String[] strings = {"关注", "推荐", "调查", "排行"};
    private CommonNavigator mNavigator;
    private SkinTitleView mTitleView;
    private CommonNavigatorAdapter commonNavigatorAdapter;

    public HotFragment() {
        super(R.layout.frg_hot);
    }

    @Override
    protected void initCommonView(Bundle savedInstanceState) {
        registerEventBus();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mIndicator = rootView.findViewById(R.id.indicator);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIndicator.getLayoutParams();
        // Moves the tab strip down by the status bar height so it starts below the status bar.
        layoutParams.topMargin = Constants.STATUS_BAR_HEIGHT;
        mIndicator.setLayoutParams(layoutParams);
        mViewPager = rootView.findViewById(R.id.vp_hot);
        iv_search = rootView.findViewById(R.id.iv_search);
        iv_add = rootView.findViewById(R.id.iv_add);
        // A limit of 3 on each side covers all four pages from any position, so no page is
        // destroyed when the user switches tabs.
        mViewPager.setOffscreenPageLimit(3);
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.startIntent(getContext(), HotSearchActivity.class);
            }
        });
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no login bean, the user goes to the login screen and sees a prompt.
                // Otherwise the post screen opens.
                if (ProjectApplication.getCurrentLoginBean() == null) {
                    IntentUtil.startIntent(getActivity(), LoginActivity.class);
                    ToastUtil.showToast("请先登录");
                } else {
                    IntentUtil.startIntent(getContext(), HotIssueActivity.class);
                }
            }
        });
        FragmentManager fragmentManager = getChildFragmentManager();
        List<HotIndicatorBean> list = new ArrayList<>();
        // Each bean id equals its array index. For example "调查" gets id 2.
        for (int i = 0; i < strings.length; i++) {
            HotIndicatorBean bean = new HotIndicatorBean();
            bean.setId(i);
            bean.setName(strings[i]);
            list.add(bean);
        }
        HotAdapter hotAdapter = new HotAdapter(fragmentManager, list);
        mNavigator = new CommonNavigator(getContext());
        // The indicator moves with the finger during a swipe rather than only after the page
        // settles.
        mNavigator.setFollowTouch(true);
        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return strings.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The field is overwritten on each call, so after a build it refers to the most
                // recently built title view.
                mTitleView = new SkinTitleView(getContext());
                mTitleView.setText(strings[index]);
                mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                // Every branch uses 7dp of padding. Index 0 gets right padding only, and the
                // others get both sides. At density 3, dip2px gives 7 × 3 = 21 px.
                if (index == 0) {
                    int padding = UIUtil.dip2px(context, 7);
                    mTitleView.setPadding(0, 0, padding, 0);
                } else if (index == 1) {
                    int padding = UIUtil.dip2px(context, 7);
                    mTitleView.setPadding(padding, 0, padding, 0);
                } else {
                    int padding = UIUtil.dip2px(context, 7);
                    mTitleView.setPadding(padding, 0, padding, 0);
                }
                // Night mode uses the 666 color pair and day mode the 222 pair, with the selected
                // and normal shades set separately.
                if (ProjectApplication.isInNightMode()) {
                    mTitleView.setSelectedColor(ContextCompat.getColor(ProjectApplication.getInstance(), R.color.color_666));
                    mTitleView.setNormalColor(ContextCompat.getColor(ProjectApplication.getInstance(), R.color.color_99666));
                } else {
                    mTitleView.setSelectedColor(ContextCompat.getColor(ProjectApplication.getInstance(), R.color.color_222));
                    mTitleView.setNormalColor(ContextCompat.getColor(ProjectApplication.getInstance(), R.color.color_99222));
                }
                mTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is final and captured per view, so each title switches to its own
                        // page.
                        mViewPager.setCurrentItem(index);
                    }
                });
                mTitleView.setGravity(Gravity.CENTER);
                return mTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(getContext());
                // Reads the "themeColor" preference, defaulting to THEME_COLOR_BLUE. It is read
                // whenever the indicator is built, so a rebuild picks up a changed theme.
                indicator.setColors(PreferencesUtil.getIntPreferences(getActivity(), "themeColor", Constants.THEME_COLOR_BLUE));
                // MODE_EXACTLY draws a line of the fixed 25dp width whatever the title width, with
                // 4dp height and rounded ends.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(4.0f);
                indicator.setLineWidth(DensityUtil.dip2px(25.0f));
                indicator.setLineHeight(DensityUtil.dip2px(4.0f));
                return indicator;
            }
        };
        mNavigator.setAdapter(commonNavigatorAdapter);
        mIndicator.setNavigator(mNavigator);
        mViewPager.setAdapter(hotAdapter);
        // Links ViewPager scrolling and selection to the indicator so both stay on the same index.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Registers again each time the fragment is shown.
        if (!hidden) {
            registerEventBus();
        }
        // 将显示状态传给推荐页 (HotAdapter tags each page with its bean id; 推荐 is id 1)
        RecommendFragment fragment = (RecommendFragment) getChildFragmentManager().findFragmentByTag("1");
        // Null until the recommend page has been created by the adapter.
        if (fragment != null) {
            fragment.onHiddenChanged(hidden);
        }
    }

    /**
     * Sticky, so the last skin event posted is delivered as soon as the fragment registers, not
     * just later posts.
     */
    @Subscribe(sticky = true)
    public void onSkinChange(SkinChangeEvent event) {
        // Skips events that arrive before initView has created the adapter and a title view.
        if (commonNavigatorAdapter != null && mTitleView != null) {
            if (ProjectApplication.isInNightMode()) {
                mTitleView.setSelectedColor(ContextCompat.getColor(ProjectApplication.getInstance(), R.color.color_666));
                mTitleView.setNormalColor(ContextCompat.getColor(ProjectApplication.getInstance(), R.color.color_99666));
            } else {
                mTitleView.setSelectedColor(ContextCompat.getColor(ProjectApplication.getInstance(), R.color.color_222));
                mTitleView.setNormalColor(ContextCompat.getColor(ProjectApplication.getInstance(), R.color.color_99222));
            }
            // Makes the navigator rebuild its titles through getTitleView, which checks night mode
            // again for every title.
            commonNavigatorAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onThemeEvent(ThemeChangeEvent event) {
        // Rebuilds the titles and indicator so the new themeColor preference is read.
        mNavigator.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the registrations made in initCommonView and onHiddenChanged.
        unRegisterEventBus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes colors on each resume in case the skin or theme changed while another screen
        // was on top.
        if (commonNavigatorAdapter != null) {
            commonNavigatorAdapter.notifyDataSetChanged();
        }
    }
}
