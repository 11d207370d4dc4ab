/*
 * Hosts the news comment screen. It creates the comment fragment from the launching intent's
 * extras, builds its presenter with use cases bound to the intent's newsId, and styles the system
 * bars for day or night mode. The fragment and the presenter read the same extras, so a newsId
 * passed to this activity reaches both.
 */
package com.ixberix.yingji.module.comment.news;

import android.os.Bundle;

import com.ixberix.yingji.ContainerActivity;
import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.module.comment.news.usecase.GetCommentReply;
import com.ixberix.yingji.module.comment.news.usecase.GetNewsComment;
import com.ixberix.yingji.module.comment.news.usecase.LikeComment;
import com.ixberix.yingji.module.comment.news.usecase.SubmitComment;
import com.ixberix.yingji.module.home.news.detail.usecase.CollectNewsDetail;
import com.ixberix.yingji.module.home.news.detail.usecase.GetNewsDetail;
import com.ixberix.yingji.module.home.news.detail.usecase.LikeNewsDetail;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import net.obvitra.common.BasePresenter;

public class NewsCommentActivity extends ContainerActivity<NewsCommentFragment> {

    @Override
    protected NewsCommentFragment getFragment() {
        NewsCommentFragment fragment = new NewsCommentFragment();
        // Passing the whole extras bundle lets the fragment read the same values the activity was
        // started with.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ProjectApplication.isInNightMode()) {
            // Night mode uses a black status bar with dark navigation icons. Both modes hide the
            // navigation bar and go full screen.
            ImmersionBar.with(this).statusBarColor(R.color.black)
                    .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                    .navigationBarDarkIcon(true)
                    .fitsSystemWindows(true)
                    .fullScreen(true)
                    .init();
        } else {
            // Dark status bar text keeps it readable on the white background.
            ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white)
                    .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                    .fitsSystemWindows(true)
                    .fullScreen(true)
                    .init();
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        String newsId = getIntent().getStringExtra("newsId");
        // Each news use case gets the same newsId, and LikeComment is the only use case built
        // without it.
        return new NewsCommentPresenter(mFragment,
                new GetNewsDetail(newsId),
                new LikeNewsDetail(newsId),
                new CollectNewsDetail(newsId),
                new SubmitComment(newsId),
                new GetCommentReply(newsId),
                new GetNewsComment(newsId),
                new LikeComment());
    }

    @Override
    protected String getTag() {
        return "comment";
    }
}
