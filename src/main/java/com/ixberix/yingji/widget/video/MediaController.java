/*
 * Contract between a video player and its on-screen controls: the player pushes state in through
 * the show and set methods, and user actions come back through the five nested single-method
 * listener interfaces registered by the setters.
 */
package com.ixberix.yingji.widget.video;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

public interface MediaController {
    void showPlay();

    void showPause();

    void setOnPlayClickListener(OnPlayClickListener onPlayClickListener);

    void setOnPlayOutClickListener(OnPlayOutClickListener onPlayOutClickListener);

    void setOnVoiceChangeListener(OnVoiceChangeListener onVoiceChangeListener);

    void setOnProgressChangeListener(OnProgressChangeListener onProgressChangeListener);

    void setOnFullClickListener(OnFullClickListener onFullClickListener);

    void setRootView(@NonNull View rootView);

    void setVolume(int percent);

    void setLight(int percent);

    void setShare(boolean canShare);

    void setProgress(long position);

    void showBufferProgress(long percent);

    void setLength(long length);

    void showSeekBar(boolean show);

    void release();

    void showController();

    void hideController();

    void showControllerForMoment();

    void keepScreenOn(boolean value);

    void warnNotWifi();

    void showToast(String str);

    void attach(ViewGroup viewGroup);

    void detach();

    boolean isSilence();

    interface OnPlayClickListener {
        /**
         * In ItemMediaController, isPlaying is the play button's selected state, which showPlay
         * sets and showPause clears.
         */
        void onClickPlay(boolean isPlaying);
    }

    interface OnPlayOutClickListener {
        void onClickPlayOut();
    }

    interface OnVoiceChangeListener {
        void onVoiceChange(int progress);
    }

    interface OnProgressChangeListener {
        /**
         * ItemMediaController passes the seek-bar progress and its max of 1000 here, not a time
         * position.
         */
        void onProgress(long percent, long max);
    }

    interface OnFullClickListener {
        void onChange(boolean isFull);
    }
}
