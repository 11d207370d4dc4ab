/*
 * Sets up the same screen as RecommendDetailsActivity. The intent's "videoBean" goes to the
 * fragment as its argument, the presenter is keyed by that bean's id, and the navigation bar is
 * white. Unlike RecommendDetailsActivity, it leaves finish() as inherited, so no close animation
 * is set here. getPresenter hands mFragment to the presenter, which binds itself to it, so the
 * fragment must already exist.
 */
package com.ixberix.yingji.module.media.recommend.details;

import android.os.Bundle;

import com.ixberix.yingji.ContainerSliderCloseActivity;
import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.VideoBean;
import com.ixberix.yingji.module.media.recommend.details.usecase.GetRecommendDetailsVideos;
import com.gyf.immersionbar.ImmersionBar;

import net.obvitra.common.BasePresenter;
import net.obvitra.common.indicator.PositionIndicator;

public class RecommendDetailsForFullActivity extends ContainerSliderCloseActivity<RecommendDetailsFragment> {

    @Override
    protected RecommendDetailsFragment getFragment() {
        RecommendDetailsFragment fragment = new RecommendDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("videoBean", getIntent().getSerializableExtra("videoBean"));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ImmersionBar.with(this)
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    protected String getTag() {
        return "recommend_details";
    }

    @Override
    protected BasePresenter getPresenter() {
        // The extra must be a VideoBean; when it is absent, getId() is called on null and throws.
        String id = ((VideoBean) getIntent().getSerializableExtra("videoBean")).getId();
        return new RecommendDetailsPresenter(mFragment, new GetRecommendDetailsVideos(id), new PositionIndicator());
    }
}
