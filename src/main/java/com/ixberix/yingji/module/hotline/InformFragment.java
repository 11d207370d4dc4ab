/*
 * Builds a tabbed header over a ViewPager, with one tab per entry in strings. A page adapter gets
 * beans built from the same array, and a MagicIndicator navigator gets its title views and
 * underline from an anonymous adapter. initView first wires the navigator into the indicator and
 * the adapter into the pager. ViewPagerHelper.bind then keeps the indicator in step with pager
 * scrolling. The array holds one title, so the tab count, bean list and page count are each one,
 * and tapping a title switches the pager to that index.
 */
package com.ixberix.yingji.module.hotline;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.HotAdapter;
import com.ixberix.yingji.bean.HotIndicatorBean;
import com.ixberix.yingji.constant.Constants;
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
import net.obvitra.common.util.PreferencesUtil;

public class InformFragment extends BaseFragment {
    private ViewPager mViewPager;
    private MagicIndicator mIndicator;
    private CommonNavigator mNavigator;
    private SkinTitleView mTitleView;
    /**
     * This array is the single source for the tab count, the labels and the bean names, so adding
     * an entry adds a tab and a bean together.
     */
    private String[] strings = new String[]{"随手拍"};
    private CommonNavigatorAdapter commonNavigatorAdapter;

    public InformFragment() {
        super(R.layout.frg_inform);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mIndicator = (MagicIndicator) rootView.findViewById(R.id.indicator);
        mViewPager = (ViewPager) rootView.findViewById(R.id.vp_hot);
        // Keeps up to three pages on each side of the current page alive offscreen; with one page
        // it changes nothing.
        mViewPager.setOffscreenPageLimit(3);
        FragmentManager fragmentManager = getChildFragmentManager();
        List<HotIndicatorBean> list = new ArrayList<>();
        // Each bean's id equals its array index, so the first title gets id 0.
        for (int i = 0; i < strings.length; i++) {
            HotIndicatorBean hotIndicatorBean = new HotIndicatorBean();
            hotIndicatorBean.setId(i);
            hotIndicatorBean.setName(strings[i]);
            list.add(hotIndicatorBean);
        }
        HotAdapter hotAdapter = new HotAdapter(fragmentManager, list);
        // Follow-touch makes the indicator track the finger while dragging.
        mNavigator = new CommonNavigator(getContext());
        mNavigator.setFollowTouch(true);
        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return strings.length;
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                // A new view is built on every call, so mTitleView ends up pointing at the last
                // title created, not at any fixed tab.
                mTitleView = new SkinTitleView(getContext());
                mTitleView.setText(strings[index]);
                mTitleView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 16);
                // Index 0 gets 7dp of right padding only, so its text sits at the left edge; the
                // index 1 branch and the else branch both give 7dp on each side.
                if (index == 0) {
                    int padingLeftAndRight = UIUtil.dip2px(context, 7);
                    mTitleView.setPadding(0, 0, padingLeftAndRight, 0);
                } else if (index == 1) {
                    int padingLeftAndRight = UIUtil.dip2px(context, 7);
                    mTitleView.setPadding(padingLeftAndRight, 0, padingLeftAndRight, 0);
                } else {
                    int padingLeftAndRight = UIUtil.dip2px(context, 7);
                    mTitleView.setPadding(padingLeftAndRight, 0, padingLeftAndRight, 0);
                }
                // The colours are resolved through the application instance, not the context
                // passed to this callback.
                mTitleView.setSelectedColor(ContextCompat.getColor(ProjectApplication.getInstance(), R.color.color_222));
                mTitleView.setNormalColor(ContextCompat.getColor(ProjectApplication.getInstance(), R.color.color_99222));
                mTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured for each title, so each title selects its own page.
                        mViewPager.setCurrentItem(index);
                    }
                });
                mTitleView.setGravity(Gravity.CENTER);
                return mTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(getContext());
                // The line colour comes from the saved themeColor preference, falling back to the
                // blue constant when none is stored.
                indicator.setColors(PreferencesUtil.getIntPreferences(getActivity(), "themeColor", Constants.THEME_COLOR_BLUE));
                // MODE_EXACTLY draws the fixed 25dp line set below instead of matching the title's
                // width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(4f);
                indicator.setLineWidth(DensityUtil.dip2px(25));
                indicator.setLineHeight(DensityUtil.dip2px(4));
                return indicator;
            }
        };
        mNavigator.setAdapter(commonNavigatorAdapter);
        mIndicator.setNavigator(mNavigator);
        mViewPager.setAdapter(hotAdapter);
        // Comes after both adapters are set; the binding forwards the pager's scroll and selection
        // callbacks to the indicator.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    @Override
    protected void initCommonView(Bundle savedInstanceState) {

    }

}
