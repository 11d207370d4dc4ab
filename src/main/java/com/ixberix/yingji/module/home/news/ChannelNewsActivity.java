package com.ixberix.yingji.module.home.news;

import android.support.v4.app.Fragment;

import com.ixberix.yingji.ContainerActivity;
import com.ixberix.yingji.bean.ChannelBean;

import net.obvitra.common.BasePresenter;

/**
 * Hosts the page of the ChannelBean in the intent's "channel" extra (ChannelBean.getFragment()),
 * which nothing else opens: it is reached by this activity's own intent.
 */
public class ChannelNewsActivity extends ContainerActivity<Fragment> {

    @Override
    protected Fragment getFragment() {
        return ((ChannelBean) getIntent().getSerializableExtra("channel")).getFragment();
    }

    @Override
    protected String getTag() {
        return "channel";
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }
}
