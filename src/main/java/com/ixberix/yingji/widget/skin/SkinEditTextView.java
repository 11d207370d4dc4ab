/*
 * EditText with no added behaviour; its only constructor passes the context and XML attributes
 * straight through.
 */
package com.ixberix.yingji.widget.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 换肤用的输入框，本身没有额外行为。
 */
public class SkinEditTextView extends EditText {

    public SkinEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
