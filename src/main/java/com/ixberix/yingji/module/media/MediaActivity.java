/*
 * Builds a tabbed screen from a ViewPager filled by MediaAdapter and a MagicIndicator title bar
 * whose titles come from the same adapter, so the number of tabs and their labels match the pages.
 * Tapping a title moves the pager, and ViewPagerHelper.bind relays pager scrolls and selection
 * back to the indicator, so the highlighted title follows swipes. getData is empty, and all setup
 * happens in initView.
 */
package com.ixberix.yingji.module.media;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;

import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.MediaAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.obvitra.common.template.BaseSlideCloseActivity;

/**
 * Shows MediaAdapter's pages (推荐, 电视, 广播, 栏目), which nothing else opens: it is reached by this
 * activity's own intent.
 */
public class MediaActivity extends BaseSlideCloseActivity {

    public MediaActivity() {
        super(R.layout.frg_media);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ViewPager pager = findViewById(R.id.vp_media);
        MediaAdapter adapter = new MediaAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        CommonNavigator navigator = new CommonNavigator(this);
        // The titles share the width equally.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Read from the adapter on every call, so the title bar stays in step with the
                // page count.
                return adapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView title = new SimplePagerTitleView(context);
                title.setText(adapter.getPageTitle(index));
                title.setNormalColor(ContextCompat.getColor(context, R.color.t99222222));
                title.setSelectedColor(ContextCompat.getColor(context, R.color.frg_news_list_title));
                // Each title view captures its own index, so each one jumps to its own page.
                title.setOnClickListener(v -> pager.setCurrentItem(index));
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no underline or other indicator; only the title colour
                // marks the selected tab.
                return null;
            }
        });
        MagicIndicator indicator = findViewById(R.id.indicator);
        indicator.setNavigator(navigator);
        // Without this binding, swiping between pages would not change which title shows the
        // selected colour.
        ViewPagerHelper.bind(indicator, pager);
    }
}
