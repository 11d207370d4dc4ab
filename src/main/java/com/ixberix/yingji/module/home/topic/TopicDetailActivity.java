/*
 * Hosts a TopicDetailFragment in a slide-to-close container and wires it to a
 * TopicDetailPresenter. The fragment receives all intent extras as its arguments. The presenter
 * gets the fragment as its view, plus three use cases each built from the same "topicid" extra.
 */
package com.ixberix.yingji.module.home.topic;

import com.ixberix.yingji.ContainerSliderCloseActivity;
import com.ixberix.yingji.R;
import com.ixberix.yingji.module.home.news.detail.usecase.LikeNewsDetail;
import com.ixberix.yingji.module.home.topic.usecase.CollectTopicDetail;
import com.ixberix.yingji.module.home.topic.usecase.GetTopicDetail;

import net.obvitra.common.BasePresenter;

public class TopicDetailActivity extends ContainerSliderCloseActivity<TopicDetailFragment> {
    @Override
    protected String getTag() {
        return "message";
    }

    @Override
    protected TopicDetailFragment getFragment() {
        TopicDetailFragment topicDetailFragment = new TopicDetailFragment();
        topicDetailFragment.setArguments(getIntent().getExtras());
        return topicDetailFragment;
    }


    @Override
    protected BasePresenter getPresenter() {
        String topicId = getIntent().getStringExtra("topicid");
        return new TopicDetailPresenter(mFragment, new GetTopicDetail(topicId),new LikeNewsDetail(topicId),new CollectTopicDetail(topicId));
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that this pair of animations replaces the default closing
        // transition.
        overridePendingTransition(R.anim.activity_open, R.anim.activity_common_close);
    }
}
