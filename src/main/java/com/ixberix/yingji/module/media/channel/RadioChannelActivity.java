package com.ixberix.yingji.module.media.channel;

import com.ixberix.yingji.ContainerSliderCloseActivity;
import com.ixberix.yingji.model.channel.RadioChannelModelImpl;

import net.obvitra.common.BasePresenter;

/**
 * Hosts RadioChannelFragment, which nothing else opens: it is reached by this activity's own intent.
 */
public class RadioChannelActivity extends ContainerSliderCloseActivity<RadioChannelFragment> {

    @Override
    protected RadioChannelFragment getFragment() {
        return new RadioChannelFragment();
    }

    @Override
    protected String getTag() {
        return "RadioChannelFragment";
    }

    @Override
    protected BasePresenter getPresenter() {
        return new RadioChannelPresenter(mFragment, new RadioChannelModelImpl());
    }
}
