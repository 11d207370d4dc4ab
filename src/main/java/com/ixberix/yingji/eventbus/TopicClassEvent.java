/*
 * Event wrapping one TopicDetailClassBean, which stays null until the sender assigns it.
 */
package com.ixberix.yingji.eventbus;

import com.ixberix.yingji.bean.TopicDetailClassBean;

/**
 * <p><b>File：</b>TopicClassEvent.java</p>
 * <p><b>Description: </b>专栏返回事件</p>
 */
public class TopicClassEvent {
    public TopicDetailClassBean topicClassBean;
}
