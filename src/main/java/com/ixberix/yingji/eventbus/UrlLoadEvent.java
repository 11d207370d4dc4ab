package com.ixberix.yingji.eventbus;

/**
 * <p><b>File：</b>UrlLoadEvent.java</p>
 * <p><b>Description: </b>webview new开启发现网页</p>
 */
public class UrlLoadEvent {

    /**
     * Starts null; the publisher assigns it, and no check is made here.
     */
    public  String   url;
}
