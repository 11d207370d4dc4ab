package com.ixberix.yingji.eventbus;

/**
 * <p><b>File：</b>TextSizeChangeEvent.java</p>
 * <p><b>Description: </b>字体大小改变</p>
 */
public class TextSizeChangeEvent {


}
