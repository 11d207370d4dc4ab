/*
 * Event holding a night flag that stays false unless the sender sets it.
 */
package com.ixberix.yingji.eventbus;

/**
 * <p><b>File：</b>NightModeEvent.java</p>
 * <p><b>Description: </b>夜间模式切换</p>
 */
public class NightModeEvent {

    public boolean isNight = false;
}
