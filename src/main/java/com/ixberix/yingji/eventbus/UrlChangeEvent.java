/*
 * Event holding one url string, null until the sender sets it.
 */
package com.ixberix.yingji.eventbus;

/**
 * <p><b>File：</b>UrlChangeEvent.java</p>
 * <p><b>Description: </b>发现默认链接改变事件</p>
 */
public class UrlChangeEvent {

    public String url;
}
