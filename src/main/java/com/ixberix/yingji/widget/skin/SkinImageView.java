/*
 * ImageView with no added behaviour; its only constructor takes just a Context.
 */
package com.ixberix.yingji.widget.skin;

import android.content.Context;
import android.widget.ImageView;

/**
 * 换肤用的图片控件，本身没有额外行为。
 */
public class SkinImageView extends ImageView {

    public SkinImageView(Context context) {
        super(context);
    }
}
