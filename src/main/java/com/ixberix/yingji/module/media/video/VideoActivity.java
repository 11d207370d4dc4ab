/*
 * Hosts a VideoFragment in full screen and passes the intent extras videoClassName, id and
 * floatingEvent to it as fragment arguments. The presenter is a VideoPresenter built from a
 * GetColumnVideos use case, a PositionIndicator and a starting video id. When a floating event is
 * present, its live id is used as the starting video id.
 */
package com.ixberix.yingji.module.media.video;

import android.os.Bundle;
import android.view.WindowManager;

import com.ixberix.yingji.ContainerActivity;
import com.ixberix.yingji.R;
import com.ixberix.yingji.eventbus.FloatingEvent;
import com.ixberix.yingji.module.media.video.usecase.GetColumnVideos;

import net.obvitra.common.BasePresenter;
import net.obvitra.common.indicator.PositionIndicator;

public class VideoActivity extends ContainerActivity<VideoFragment> {

    @Override
    protected VideoFragment getFragment() {
        // The full-screen flag is set here, before the fragment is created.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        VideoFragment fragment = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("videoClassName", getIntent().getStringExtra("videoClassName"));
        bundle.putString("id", getIntent().getStringExtra("id"));
        bundle.putSerializable("floatingEvent", getIntent().getSerializableExtra("floatingEvent"));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A custom open animation is used for entering, and 0 means no exit animation for the
        // previous screen.
        overridePendingTransition(R.anim.activity_common_open, 0);
    }

    @Override
    protected BasePresenter getPresenter() {
        String onVideoId = getIntent().getStringExtra("id");
        FloatingEvent floatingEvent = (FloatingEvent) getIntent().getSerializableExtra("floatingEvent");
        // A floating event takes priority, so its live id replaces the id extra.
        if (floatingEvent != null) {
            onVideoId = floatingEvent.getLiveId();
        }
        return new VideoPresenter(mFragment, new GetColumnVideos(), new PositionIndicator(), onVideoId);
    }

    @Override
    protected String getTag() {
        return "video";
    }

}
