/*
 * Hosts a LiveFragment in a full-screen window and connects it to a LivePresenter. The fragment
 * receives the intent's "path", "id" and "dar" extras as arguments. The presenter receives the
 * same "id" and a program model, and binds itself to the fragment in its constructor.
 */
package com.ixberix.yingji.module.media.live;

import android.os.Bundle;
import android.view.WindowManager;

import com.ixberix.yingji.ContainerActivity;
import com.ixberix.yingji.model.program.video.VideoProgramModelImpl;

import net.obvitra.common.BasePresenter;

public class LiveActivity extends ContainerActivity<LiveFragment>
{
    @Override
    protected LiveFragment getFragment()
    {
        // The window is switched to full screen while the fragment is being built.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LiveFragment liveFragment = new LiveFragment();
        Bundle bundle = new Bundle();
        // Each extra is copied as a string, so an extra missing from the intent arrives in the
        // fragment as null.
        bundle.putString("path", getIntent().getStringExtra("path"));
        bundle.putString("id", getIntent().getStringExtra("id"));
        bundle.putString("dar", getIntent().getStringExtra("dar"));
        liveFragment.setArguments(bundle);
        return liveFragment;
    }

    @Override
    protected BasePresenter getPresenter()
    {
        // The presenter calls bindPresenter on mFragment from its constructor, so the fragment has
        // its presenter once this returns.
        return new LivePresenter(mFragment, getIntent().getStringExtra("id"), new VideoProgramModelImpl());
    }

    @Override
    protected String getTag()
    {
        return "live";
    }
}
