/*
 * Event handing a view and an IX5WebChromeClient.CustomViewCallback from sender to receiver.
 * Because show defaults to true, a sender must clear it explicitly to signal the opposite case.
 */
package com.ixberix.yingji.eventbus;

import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

/**
 * <p><b>File：</b>ShowVideoEvent.java</p>
 * <p><b>Description: </b>视频全屏控制事件</p>
 */
public class ShowVideoEvent {

    public boolean             show              = true;
    public View                view;//视频view
    public IX5WebChromeClient.CustomViewCallback customViewCallback;


}
