/*
 * Event carrying an int sub code and a string id, both unset until the sender assigns them.
 */
package com.ixberix.yingji.eventbus;

/**
 * <p><b>File：</b>SubChangeEvent.java</p>
 * <p><b>Description: </b>调用接口SubscriptionLike接口之后返回的消息</p>
 */
public class SubChangeEvent {

    public int         sub;
    public String      id;

}
