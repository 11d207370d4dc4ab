package com.ixberix.yingji.module.mine.store;

import com.ixberix.yingji.ContainerSliderCloseActivity;

import net.obvitra.common.BasePresenter;

/**
 * Hosts UserStoreFragment, which nothing else opens: it is reached by this activity's own intent.
 */
public class UserCollectionActivity extends ContainerSliderCloseActivity<UserStoreFragment> {

    @Override
    protected UserStoreFragment getFragment() {
        return new UserStoreFragment();
    }

    @Override
    protected String getTag() {
        return "UserStoreFragment";
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }
}
