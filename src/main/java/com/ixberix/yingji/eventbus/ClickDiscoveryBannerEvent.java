/*
 * Banner click event with an untyped Object payload that receivers must cast.
 */
package com.ixberix.yingji.eventbus;

/**
 * <p><b>File：</b>ClickDiscoveryBannerEvent.java</p>
 * <p><b>Description: </b>banner点击事件</p>
 */
public class ClickDiscoveryBannerEvent {
    public Object obj;
}
