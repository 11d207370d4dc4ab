/*
 * Event carrying only the list position of the clicked item, which the constructor sets.
 */
package com.ixberix.yingji.eventbus;

/**
 * <p><b>File：</b>ClickListVideoEvent.java</p>
 * <p><b>Description: </b>在列表中播放视频事件</p>
 */
public class ClickListVideoEvent {
    public int position;

    public ClickListVideoEvent(int position) {
        this.position = position;
    }
}
