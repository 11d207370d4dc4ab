/*
 * Event carrying one url string, set by the constructor.
 */
package com.ixberix.yingji.eventbus;

public class VideoStartEvent {
    public String url;

    public VideoStartEvent(String url ){
        this.url=url;
    }
}
