/*
 * Hosts a NewsOutDetailFragment built from the Intent's "url", "postcard" and "title" extras. It
 * colours the status bar by night mode before creation and slides out on finish.
 */
package com.ixberix.yingji.module.home.news.hotphone;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixberix.yingji.ContainerSliderCloseActivity;
import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.githang.statusbar.StatusBarCompat;

import net.obvitra.common.BasePresenter;

public class NewsOutDetailActivity extends ContainerSliderCloseActivity {

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected Fragment getFragment() {

            // A missing extra comes back as null and replaces the fragment's empty-string default.
            Intent intent = getIntent();
            String url = intent.getStringExtra("url");
            String postcard = intent.getStringExtra("postcard");
            String title = intent.getStringExtra("title");

            NewsOutDetailFragment fragment = new NewsOutDetailFragment();
            fragment.setTitle(title);
            fragment.setUrl(url);
            fragment.setPostcard(postcard);
            return fragment;


    }

    @Override
    protected String getTag() {
        return null;
    }

    @Override
    protected   void onCreate(Bundle savedInstanceState){
        if (ProjectApplication.isInNightMode())
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.t373737));
        else
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so the slide animation applies to this closing
        // transition.
        overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
    }



}
