/*
 * LinearLayout adding nothing; its sole constructor passes context, attributes and default style
 * attribute straight to the superclass.
 */
package com.ixberix.yingji.widget.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 换肤用的 LinearLayout，本身没有额外行为。
 */
public class SkinLinearLayout extends LinearLayout {

    public SkinLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
