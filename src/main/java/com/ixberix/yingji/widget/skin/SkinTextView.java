/*
 * TextView adding nothing; its sole constructor passes the context and XML attributes straight to
 * the superclass.
 */
package com.ixberix.yingji.widget.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 换肤用的 TextView，本身没有额外行为。
 */
public class SkinTextView extends TextView {

    public SkinTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
