/*
 * Glide target whose setResource wraps each loaded Bitmap in a RoundedBitmapDrawable with the
 * radius given to the constructor and sets it on the target ImageView.
 */
package com.ixberix.yingji.widget.image;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Glide 目标：把加载到的图片以圆角（radius，单位 px）显示在 ImageView 上。
 */
public class RoundBitmapImageViewTarget extends BitmapImageViewTarget {

    private final int mRadius;

    public RoundBitmapImageViewTarget(ImageView view, int radius) {
        super(view);
        mRadius = radius;
    }

    @Override
    protected void setResource(Bitmap resource) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(view.getResources(), resource);
        // The radius is applied as given, in pixels; no density scaling happens here.
        drawable.setCornerRadius(mRadius);
        view.setImageDrawable(drawable);
    }
}
