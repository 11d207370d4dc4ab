/*
 * Hosts a YeWuFragment for the id and title passed in the launching intent. It applies a custom
 * open animation and status bar colour, and builds a YeWuPresenter that loads news for that id
 * through GetYJNews.
 */
package com.ixberix.yingji.module.media.yewu;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.ixberix.yingji.ContainerActivity;
import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.module.home.news.list.usecase.GetYJNews;
import com.githang.statusbar.StatusBarCompat;

import net.obvitra.common.BasePresenter;

public class YeWuActivity extends ContainerActivity<YeWuFragment>  {

    @Override
    protected YeWuFragment getFragment() {
        YeWuFragment fragment = new YeWuFragment();
        Bundle bundle = new Bundle();
        // Missing extras become null arguments, and the fragment's title check then needs a
        // non-null title.
        bundle.putString("id", getIntent().getStringExtra("id"));
        bundle.putString("title",getIntent().getStringExtra("title"));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_common_open, 0);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(ProjectApplication.getInstance(), R.color.t3b89ff));

    }

    @Override
    protected String getTag() {
        return "video";
    }

    @Override
    protected BasePresenter getPresenter() {
        String id = getIntent().getStringExtra("id");
                // mFragment must already be set, since the presenter's constructor binds itself
                // into it.
                return new YeWuPresenter(mFragment, new GetYJNews(id),id);
    }
}
