/*
 * Mutable holder whose fields start at -1 or an empty string, so a receiver can tell which ones
 * the sender filled in.
 */
package com.ixberix.yingji.eventbus;

/**
 * <p><b>File：</b>JumpEvent.java</p>
 * <p><b>Description: </b>跳转控制，回传数据,负数表示默认</p>
 */
public class JumpEvent {

    public int    id        = -1;
    public int    showType  = -1;
    public String name      = "";
}
