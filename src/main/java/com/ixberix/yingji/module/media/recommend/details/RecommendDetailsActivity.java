/*
 * Hosts a RecommendDetailsFragment and its presenter for one video item. The item arrives as the
 * intent's "videoBean" extra: it is forwarded to the fragment as its argument, and its id keys the
 * GetRecommendDetailsVideos use case. getPresenter passes mFragment to the presenter, whose
 * constructor calls bindPresenter on it, so mFragment must already hold the fragment when
 * getPresenter runs.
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

public class RecommendDetailsActivity extends ContainerSliderCloseActivity<RecommendDetailsFragment> {

    @Override
    protected RecommendDetailsFragment getFragment() {
        RecommendDetailsFragment fragment = new RecommendDetailsFragment();
        Bundle bundle = new Bundle();
        // The extra is forwarded unchanged under the same key; the fragment reads it back in its
        // initView.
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
        // The cast expects a VideoBean under "videoBean". If the extra is absent,
        // getSerializableExtra returns null and getId() throws.
        String id = ((VideoBean) getIntent().getSerializableExtra("videoBean")).getId();
        return new RecommendDetailsPresenter(mFragment, new GetRecommendDetailsVideos(id), new PositionIndicator());
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so that this pair of animations replaces the default close
        // transition.
        overridePendingTransition(R.anim.activity_open, R.anim.activity_common_close);
    }
}
