/*
 * Hosts NewsSearchFragment in a slide-to-close container and wires it to a presenter backed by a
 * new SearchNews use case.
 */
package com.ixberix.yingji.module.home.news.search;

import com.ixberix.yingji.ContainerSliderCloseActivity;
import com.ixberix.yingji.module.home.news.search.usecase.SearchNews;

import net.obvitra.common.BasePresenter;

public class NewsSearchActivity extends ContainerSliderCloseActivity<NewsSearchFragment> {
    @Override
    protected NewsSearchFragment getFragment() {
        return new NewsSearchFragment();
    }

    @Override
    protected String getTag() {
        // Tag comes from this activity instance's hash code.
        return "" + hashCode();
    }

    @Override
    protected BasePresenter getPresenter() {
        // Building the presenter binds it to the fragment as a side effect.
        return new NewsSearchPresenter(mFragment, new SearchNews());
    }
}
