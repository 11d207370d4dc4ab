/*
 * Hosts a new DiscoverFragment inside the slide-to-close container, with no presenter and the
 * fragment tag "discover".
 */
package com.ixberix.yingji.module.discover;

import com.ixberix.yingji.ContainerSliderCloseActivity;

import net.obvitra.common.BasePresenter;

public class DiscoverActivity extends ContainerSliderCloseActivity<DiscoverFragment> {

    @Override
    protected DiscoverFragment getFragment() {
        return new DiscoverFragment();
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected String getTag() {
        return "discover";
    }
}
