/*
 * Hosts the hot search fragment in a slider-close container, wires it to a HotRankPresenter backed
 * by SearchHot, and tints the status bar for night or day mode.
 */
package com.ixberix.yingji.module.hotline.ranking;

import android.os.Bundle;

import com.ixberix.yingji.ContainerSliderCloseActivity;
import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.module.hotline.search.usecase.SearchHot;
import com.githang.statusbar.StatusBarCompat;

import net.obvitra.common.BasePresenter;

public class HotRankActivity extends ContainerSliderCloseActivity<HotRankFragment> {

    @Override
    protected HotRankFragment getFragment() {
        return new HotRankFragment();
    }

    @Override
    protected String getTag() {
        // Uses the instance hash, so each activity gets its own tag string.
        return ""+hashCode();
    }

    @Override
    protected BasePresenter getPresenter() {
        // The presenter binds itself to the view in its constructor, so mFragment must already be
        // set here.
        return new HotRankPresenter(mFragment, new SearchHot());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ProjectApplication.isInNightMode()){
            StatusBarCompat.setStatusBarColor(HotRankActivity.this,getResources().getColor(R.color.t373737));
        } else {
            StatusBarCompat.setStatusBarColor(HotRankActivity.this,getResources().getColor(R.color.white));
        }
    }
}
