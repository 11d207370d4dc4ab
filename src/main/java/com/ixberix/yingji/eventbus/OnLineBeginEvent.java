package com.ixberix.yingji.eventbus;

/**
 * <p><b>File：</b>OnLineBeginEvent.java</p>
 * <p><b>Description: </b>直播频道开始加载事件</p>
 */
public class OnLineBeginEvent {

}
