/*
 * Empty marker event whose arrival alone is the message; it carries no data.
 */
package com.ixberix.yingji.eventbus;

public class VideoPreparedEvent {
}
