/*
 * RelativeLayout adding nothing; its sole constructor passes the context and XML attributes
 * straight to the superclass.
 */
package com.ixberix.yingji.widget.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 换肤用的 RelativeLayout，本身没有额外行为。
 */
public class SkinRelativeLayout extends RelativeLayout {

    public SkinRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
