/*
 * Clips ImageView drawing to a rounded rectangle covering the whole view; the radius is fixed in
 * the constructor, and onSizeChanged rebuilds the path before onDraw clips to it.
 */
package com.ixberix.yingji.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：图片裁成 4dp 圆角的矩形。
 */
public class CustomRoundAngleImageView extends ImageView {

    private final Path mPath = new Path();
    private final float mRadius;

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 4dp to pixels once: at density 3 the corner radius is 12px, and it does not
        // change afterwards.
        mRadius = 4 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mPath.reset();
        mPath.addRoundRect(new RectF(0, 0, w, h), mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
