/*
 * Event carrying two ints, resId and what, both set once by the constructor. The class attaches no
 * meaning to either value.
 */
package com.ixberix.yingji.eventbus;

/**
 * <p><b>File：</b>ClickNowPlayClassEvent.java</p>
 * <p><b>Description: </b>在列表中播放视频事件</p>
 */
public class ClickNowPlayClassEvent {


    public int resId;
    public int what;

    public ClickNowPlayClassEvent(int resId, int what) {
        this.resId = resId;
        this.what = what;
    }
}
