package com.ixberix.yingji.eventbus;

/**
 * <p><b>File：</b>NetStateChangeEvent.java</p>
 * <p><b>Description: </b>网络状态改变</p>
 */
public class NetStateChangeEvent {

}
