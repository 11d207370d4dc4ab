package com.ixberix.yingji.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

import com.ixberix.yingji.module.home.news.detail.NewsDetailNewFragment;

/**
 * Scroll view of the native article page. Each scroll is passed to the fragment, which switches
 * its title bar between the logo and the source name.
 */
public class DetailScrollView extends NestedScrollView {
    private NewsDetailNewFragment mFragment;

    public DetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFragment(NewsDetailNewFragment fragment) {
        mFragment = fragment;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mFragment != null) {
            mFragment.setTitleBar(t, oldt);
        }
    }
}
