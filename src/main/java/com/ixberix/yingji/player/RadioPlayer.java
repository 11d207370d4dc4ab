/*
 * A CustomIjkPlayer that updates an optional AudioNotification on play and pause before running
 * the base player.
 */
package com.ixberix.yingji.player;

import com.ixberix.yingji.widget.AudioNotification;

public class RadioPlayer extends CustomIjkPlayer {

    /**
     * Stays null until setAudioNotification is called; play and pause skip the notification while
     * it is null.
     */
    public AudioNotification audioNotification;

    @Override
    public void play() {
        if (audioNotification != null) {
            audioNotification.playPlayer();
        }
        super.play();
    }

    @Override
    public void pause() {
        if (audioNotification != null) {
            audioNotification.pausePlayer();
        }
        super.pause();
    }

    public void setAudioNotification(AudioNotification audioNotification) {
        this.audioNotification = audioNotification;
    }
}
