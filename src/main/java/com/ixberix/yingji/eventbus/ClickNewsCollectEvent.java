/*
 * Event pairing a list position with a checked state. The constructor takes the position first and
 * isChecked second, the reverse of the field order.
 */
package com.ixberix.yingji.eventbus;

/**
 * <p><b>File：</b>ClickNewsCollectEvent.java</p>
 * <p><b>Description: </b>收藏点击事件</p>
 */
public class ClickNewsCollectEvent {

    public boolean isChecked;
    //收藏点击的哪一条
    public int position;

    public ClickNewsCollectEvent(int position, boolean isChecked) {
        this.isChecked = isChecked;
        this.position = position;
    }
}
