/*
 * Empty marker event: it carries no data, so its arrival is the whole message.
 */
package com.ixberix.yingji.eventbus;

public class ChangeChannelEvent {
}
