/*
 * Event carrying a single int color, fixed by the constructor.
 */
package com.ixberix.yingji.eventbus;

public class ThemeChangeEvent {

    public int  color;


    public ThemeChangeEvent(int color) {
        this.color = color;
    }
}
