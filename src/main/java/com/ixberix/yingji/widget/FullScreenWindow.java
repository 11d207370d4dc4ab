/*
 * A PopupWindow subclass that adds no fields or behavior of its own.
 */
package com.ixberix.yingji.widget;

import android.widget.PopupWindow;

public class FullScreenWindow extends PopupWindow {

}
