/*
 * Shows a topic news list inside a slide-to-close container by adding one list fragment to the
 * container view, titling the bar from the "title" extra and building a presenter for that
 * fragment. The "fromMain" extra equal to "1" selects YJListFragment. Any other value, including a
 * missing extra, selects NewsListFragment. getFragment and getPresenter test the same extra, so
 * the cast in getPresenter matches the fragment that initView stored in mFragment.
 */
package com.ixberix.yingji.module.home.topic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.ixberix.yingji.ContainerSliderCloseActivity;
import com.ixberix.yingji.R;
import com.ixberix.yingji.module.home.news.list.NewsListFragment;
import com.ixberix.yingji.module.home.news.list.NewsListPresenter;
import com.ixberix.yingji.module.home.news.list.usecase.GetTopicNews;
import com.ixberix.yingji.module.home.news.list.usecase.GetYJNews;
import com.ixberix.yingji.module.subscription.YJListFragment;
import com.ixberix.yingji.widget.CommonTitleBar;

import net.obvitra.common.BasePresenter;

/**
 * 专题新闻列表
 */

public class TopicNewsListActivity extends ContainerSliderCloseActivity {

    private CommonTitleBar mCommonTitleBar;

    private String fromMain = "";

    public TopicNewsListActivity() {
        super(R.layout.act_topic_news_list);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //添加fragment
        FragmentManager fm = getSupportFragmentManager();
        // mFragment must be set here, before getPresenter runs below, because the presenter is
        // constructed around this fragment.
        mFragment = getFragment();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fl_container, mFragment, mTag);
        ft.show(mFragment);
        // commitAllowingStateLoss commits without throwing even if the activity's state has
        // already been saved.
        ft.commitAllowingStateLoss();

        mCommonTitleBar = new CommonTitleBar(this);
        String title = getIntent().getStringExtra("title");
        mCommonTitleBar.showTitleText(title);

        // The left title-bar button closes this screen.
        mCommonTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs last, after mFragment holds the fragment that getFragment chose.
        getPresenter();
    }

    @Override
    protected Fragment getFragment() {
        // TextUtils.equals is null-safe, so a missing extra compares as not equal and falls
        // through to NewsListFragment.
        if (TextUtils.equals(getIntent().getStringExtra("fromMain"), "1")) {
            return new YJListFragment();
        }
        return new NewsListFragment();
    }

    @Override
    protected BasePresenter getPresenter() {
        // Same test as getFragment, so mFragment is a YJListFragment here and a NewsListFragment
        // below, and each cast holds.
        if (TextUtils.equals(getIntent().getStringExtra("fromMain"), "1")) {
            return new NewsListPresenter(
                    (YJListFragment) mFragment, new GetTopicNews("1"),
                    new GetYJNews(getIntent().getStringExtra("catalogId"))
            );
        }
        return new NewsListPresenter(
                (NewsListFragment) mFragment, new GetTopicNews("1"),
                new GetYJNews(getIntent().getStringExtra("catalogId"))
        );

    }

    @Override
    protected String getTag() {
        return "TOPIC_NEWS";
    }

}
