package com.ixberix.yingji.eventbus;

/**
 * <p><b>File：</b>LogoutEvent.java</p>
 * <p><b>Description: </b>退出成功通知事件</p>
 */
public class LogoutEvent {
}
