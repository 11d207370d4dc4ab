/*
 * Opens HotIssueFragment in a slide-to-close container and pairs it with a HotSearchPresenter
 * built on a new SearchHot use case.
 */
package com.ixberix.yingji.module.hotline.issue;

import com.ixberix.yingji.ContainerSliderCloseActivity;
import com.ixberix.yingji.module.hotline.search.HotSearchPresenter;
import com.ixberix.yingji.module.hotline.search.usecase.SearchHot;

import net.obvitra.common.BasePresenter;

/**
 * Hosts HotIssueFragment, which nothing else opens: it is reached by this activity's own intent.
 */
public class HotIssueListActivity extends ContainerSliderCloseActivity<HotIssueFragment> {

    @Override
    protected HotIssueFragment getFragment() {
        return new HotIssueFragment();
    }

    @Override
    protected String getTag() {
        return "HotIssueFragment";
    }

    @Override
    protected BasePresenter getPresenter() {
        // Binds the presenter to the container's mFragment field together with a fresh SearchHot.
        return new HotSearchPresenter(mFragment, new SearchHot());
    }
}
