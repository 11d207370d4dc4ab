package com.ixberix.yingji.module.hotline;

import com.ixberix.yingji.ContainerSliderCloseActivity;

import net.obvitra.common.BasePresenter;

/**
 * Hosts HotFragment, which nothing else opens: it is reached by this activity's own intent.
 */
public class HotActivity extends ContainerSliderCloseActivity<HotFragment> {

    @Override
    protected HotFragment getFragment() {
        return new HotFragment();
    }

    @Override
    protected String getTag() {
        return "HotFragment";
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }
}
