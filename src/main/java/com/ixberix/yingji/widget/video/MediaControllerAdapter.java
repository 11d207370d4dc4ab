/*
 * Gives every MediaController method an empty body, so a subclass can override only the calls it
 * needs; used as it is, it ignores every call.
 */
package com.ixberix.yingji.widget.video;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds no state, and the setters drop the listeners they receive, so none of them is ever called
 * back.
 */
public class MediaControllerAdapter implements MediaController {
    @Override
    public void showPlay() {

    }

    @Override
    public void showPause() {

    }

    @Override
    public void setOnPlayClickListener(OnPlayClickListener onPlayClickListener) {

    }

    @Override
    public void setOnPlayOutClickListener(OnPlayOutClickListener onPlayOutClickListener) {

    }

    @Override
    public void setOnVoiceChangeListener(OnVoiceChangeListener onVoiceChangeListener) {

    }

    @Override
    public void setOnProgressChangeListener(OnProgressChangeListener onProgressChangeListener) {

    }

    @Override
    public void setOnFullClickListener(OnFullClickListener onFullClickListener) {

    }

    @Override
    public void setRootView(@NonNull View rootView) {

    }

    @Override
    public void setVolume(int percent) {

    }

    @Override
    public void setLight(int percent) {

    }

    @Override
    public void setShare(boolean canShare) {

    }

    @Override
    public void setProgress(long position) {

    }

    @Override
    public void showBufferProgress(long percent) {

    }

    @Override
    public void setLength(long length) {

    }

    @Override
    public void showSeekBar(boolean show) {

    }

    @Override
    public void release() {

    }

    @Override
    public void showController() {

    }

    @Override
    public void hideController() {

    }

    @Override
    public void showControllerForMoment() {

    }

    @Override
    public void keepScreenOn(boolean value) {

    }

    @Override
    public void warnNotWifi() {

    }

    @Override
    public void showToast(String str) {

    }

    @Override
    public void attach(ViewGroup viewGroup) {

    }

    @Override
    public void detach() {

    }

    @Override
    public boolean isSilence() {
        // Reports the sound as on, since no volume is tracked here.
        return false;
    }
}
