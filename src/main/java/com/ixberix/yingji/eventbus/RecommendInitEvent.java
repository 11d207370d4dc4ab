/*
 * Mutable holder pairing an id with a ViewPager and a page position. All fields start at 0 or
 * null.
 */
package com.ixberix.yingji.eventbus;

import android.support.v4.view.ViewPager;

/**
 * <p><b>File：</b>RecommendInitEvent.java</p>
 * <p><b>Description: </b>RecommendFragment初始化设置视频位置</p>
 */
public class RecommendInitEvent {

    public int id;
    public ViewPager viewPager;
    public int pagerPosition;

}
