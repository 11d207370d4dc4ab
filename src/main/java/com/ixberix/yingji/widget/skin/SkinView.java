/*
 * Adds no behaviour to View; its constructor just passes the context and XML attributes up.
 */
package com.ixberix.yingji.widget.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 换肤用的 View，本身没有额外行为。
 */
public class SkinView extends View {

    public SkinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
