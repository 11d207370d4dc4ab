/*
 * Hosts a PushHistoryFragment in a slide-to-close container and pairs it with a
 * PushHistoryPresenter built from a PositionIndicator and a PushHistoryModel.
 */
package com.ixberix.yingji.module.mine.push;

import com.ixberix.yingji.ContainerSliderCloseActivity;
import com.ixberix.yingji.model.pushhistory.PushHistoryModel;

import net.obvitra.common.BasePresenter;
import net.obvitra.common.indicator.PositionIndicator;

public class PushHistoryActivity extends ContainerSliderCloseActivity<PushHistoryFragment> {
    @Override
    protected PushHistoryFragment getFragment() {
        return new PushHistoryFragment();
    }

    @Override
    protected BasePresenter getPresenter() {
        // mFragment must already exist here, because the presenter's constructor calls
        // bindPresenter on it.
        return new PushHistoryPresenter(new PositionIndicator(), mFragment, new PushHistoryModel());
    }

    @Override
    protected String getTag() {
        return "pushhistory";
    }

}
