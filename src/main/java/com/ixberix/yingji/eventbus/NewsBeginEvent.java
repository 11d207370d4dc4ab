package com.ixberix.yingji.eventbus;

/**
 * <p><b>File：</b>NewsBeginEvent.java</p>
 * <p><b>Description: </b>新闻频道开始加载事件</p>
 */
public class NewsBeginEvent {

}
