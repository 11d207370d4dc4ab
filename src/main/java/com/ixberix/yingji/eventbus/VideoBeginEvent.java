package com.ixberix.yingji.eventbus;

/**
 * <p><b>File：</b>VideoBeginEvent.java</p>
 * <p><b>Description: </b>视频频道开始加载事件</p>
 */
public class VideoBeginEvent {

}
