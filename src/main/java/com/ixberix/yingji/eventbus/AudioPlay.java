/*
 * Event object carrying one play flag, set through the constructor.
 */
package com.ixberix.yingji.eventbus;

public class AudioPlay {
    public boolean isPlay = false;

    public AudioPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }
}
