/*
 * ColorTransitionPagerTitleView with no added behaviour; its only constructor takes a Context, so
 * instances are made in code.
 */
package com.ixberix.yingji.widget.skin;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 指示器的标题，颜色随翻页在 normal 和 selected 之间渐变。
 */
public class SkinTitleView extends ColorTransitionPagerTitleView {

    public SkinTitleView(Context context) {
        super(context);
    }
}
