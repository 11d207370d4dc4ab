/*
 * Adds no behaviour to SkinLinearLayout; the one- and two-argument constructors chain down to the
 * three-argument one with null attributes and a default style of 0.
 */
package com.ixberix.yingji.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ixberix.yingji.widget.skin.SkinLinearLayout;

public class CustomLinearLayout extends SkinLinearLayout {

    public CustomLinearLayout(Context context) {
        this(context, null);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
