/*
 * Hosts HotSearchFragment in a slide-to-close container, builds its presenter around a new
 * SearchHot use case, and sets the status bar colour after the base onCreate according to the
 * application's night-mode flag.
 */
package com.ixberix.yingji.module.hotline.search;

import android.os.Bundle;

import com.ixberix.yingji.ContainerSliderCloseActivity;
import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.module.hotline.search.usecase.SearchHot;
import com.githang.statusbar.StatusBarCompat;

import net.obvitra.common.BasePresenter;

public class HotSearchActivity extends ContainerSliderCloseActivity<HotSearchFragment> {
    @Override
    protected HotSearchFragment getFragment() {
        return new HotSearchFragment();
    }

    @Override
    protected String getTag() {
        // Uses the instance hash code as the fragment tag, so each activity instance gets its own
        // tag.
        return hashCode()+"";
    }

    @Override
    protected BasePresenter getPresenter() {
        // The presenter's constructor calls bindPresenter on mFragment, so mFragment must already
        // be set when this runs.
        return new HotSearchPresenter(mFragment,new SearchHot());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ProjectApplication.isInNightMode()) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.t373737));
        }else {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        }
    }
}
