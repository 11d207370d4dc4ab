package com.ixberix.yingji.eventbus;

/**
 * <p><b>File：</b>RecommendFragmentEvent.java</p>
 * <p><b>Description: </b>收到RecieverFragmentEvent事件
 * disposeRecommendRecyclerContentView重新onBindViewHolder复用
 * 防止屏幕切换的时候高度错误</p>
 */
public class RecommendFragmentEvent {
}
