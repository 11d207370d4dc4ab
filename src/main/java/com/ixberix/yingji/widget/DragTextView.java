package com.ixberix.yingji.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Caption text inside a DragLayout, which moves it up and down.
 */
public class DragTextView extends AppCompatTextView {

    public DragTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
