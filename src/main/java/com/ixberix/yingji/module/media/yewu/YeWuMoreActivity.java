/*
 * Hosts a YeWuMoreFragment for the id and title from the launching intent. It uses the same
 * animation, status bar colour and presenter wiring as YeWuActivity, so the list shows news
 * fetched by GetYJNews for that id.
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

public class YeWuMoreActivity extends ContainerActivity<YeWuMoreFragment>  {

    @Override
    protected YeWuMoreFragment getFragment() {
        YeWuMoreFragment fragment = new YeWuMoreFragment();
        Bundle bundle = new Bundle();
        // These arguments are read without checks in the fragment's initView.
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
        // mFragment must already exist, because the presenter binds itself into it on
        // construction.
        return new YeWuPresenter(mFragment, new GetYJNews(id),id);
    }
}
