/*
 * Hosts NewsReplyFragment as the screen that lists the replies to one news comment, and passes the
 * launching intent's extras on to it as arguments. The presenter is built from the intent's
 * "newsId" and "commentId" strings. It receives the fragment as its view together with seven use
 * cases, which cover both news-level actions and the paging of comment replies. The status bar
 * colors follow the app's night mode.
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

public class NewsReplyActivity extends ContainerActivity<NewsReplyFragment> {

    @Override
    protected NewsReplyFragment getFragment() {
        NewsReplyFragment fragment = new NewsReplyFragment();
        // The fragment reads "title" and "commentBean" from these arguments in initView, so the
        // extras must include a serializable comment under "commentBean".
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Night mode gets a black status bar with dark navigation icons. Day mode asks for dark
        // status-bar text on white. Both hide the navigation bar and fit system windows.
        if (ProjectApplication.isInNightMode()){
            ImmersionBar.with(this).statusBarColor(R.color.black).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).navigationBarDarkIcon(true).fitsSystemWindows(true).init();
        }else{
            ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).fitsSystemWindows(true).init();
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        String newsId = getIntent().getStringExtra("newsId");
        String commentId = getIntent().getStringExtra("commentId");
        // mFragment is handed over as the view. GetCommentReply is keyed by commentId and
        // LikeComment takes no id. The other five use cases take newsId.
        return new NewsCommentPresenter(mFragment,
                new GetNewsDetail(newsId),
                new LikeNewsDetail(newsId),
                new CollectNewsDetail(newsId),
                new SubmitComment(newsId),
                new GetCommentReply(commentId),
                new GetNewsComment(newsId),
                new LikeComment()
        );
    }

    @Override
    protected String getTag() {
        return "comment";
    }
}
