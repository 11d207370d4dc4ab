/*
 * Hosts MessageFragment in a slide-to-close container and wires MessagePresenter with a
 * PositionIndicator, the fragment and a MessageModel. Creating the fragment also sets the status
 * bar: a dark colour in night mode, otherwise transparent with the light-bar flag. The container
 * identifies the fragment by the tag "message".
 */
package com.ixberix.yingji.module.mine.message;

import android.os.Build;

import com.ixberix.yingji.ContainerSliderCloseActivity;
import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.model.message.MessageModel;
import com.githang.statusbar.StatusBarCompat;

import net.obvitra.common.BasePresenter;
import net.obvitra.common.indicator.PositionIndicator;

public class MessageActivity extends ContainerSliderCloseActivity<MessageFragment> {
    @Override
    protected MessageFragment getFragment() {
        if (ProjectApplication.isInNightMode()) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.t373737));
        } else {
            // On Android 8.0 (O) the day-mode status bar is left unchanged.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O){
                StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.transparent), true);
            }
        }
        return new MessageFragment();
    }

    @Override
    protected BasePresenter getPresenter() {
        // Passes mFragment, so it relies on the fragment already being created.
        return new MessagePresenter(new PositionIndicator(), mFragment, new MessageModel());
    }

    @Override
    protected String getTag() {
        return "message";
    }
}
