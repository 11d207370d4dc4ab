/*
 * A View that draws nothing but a white CircularProgressDrawable, sized in onSizeChanged from its
 * smaller side. The drawable starts when the view becomes shown and stops when it is hidden or
 * detached; its callback is this view, and verifyDrawable accepts it so its animation can
 * invalidate the view.
 */
package com.ixberix.yingji.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.CircularProgressDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载中的白色转圈，显示时转动，隐藏或移出窗口时停下。
 */
public class ProgressWheel extends View {

    private CircularProgressDrawable mDrawable;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDrawable = new CircularProgressDrawable(context);
        mDrawable.setColorSchemeColors(Color.WHITE);
        mDrawable.setCallback(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int size = Math.min(w, h);
        mDrawable.setStrokeWidth(size / 12f);
        // For a 96px square, stroke is 8 and centre radius 40, so the stroke's outer edge sits at
        // 44, inside the 48px half-size.
        mDrawable.setCenterRadius(size / 2f - size / 12f);
        mDrawable.setBounds(0, 0, w, h);
    }

    /**
     * Also runs from the super constructor, when android:visibility is set, before mDrawable exists.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (mDrawable == null) {
            return;
        }
        // isShown also checks ancestors, so hiding a parent stops the spinner too.
        if (isShown()) {
            mDrawable.start();
        } else {
            mDrawable.stop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mDrawable.stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == mDrawable || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mDrawable.draw(canvas);
    }
}
