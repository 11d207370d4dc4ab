package com.ixberix.yingji.eventbus;

/**
 * <p><b>File：</b>PushSetChangeEvent.java</p>
 * <p><b>Description: </b>推送设置改变</p>
 */
public class PushSetChangeEvent {

}
