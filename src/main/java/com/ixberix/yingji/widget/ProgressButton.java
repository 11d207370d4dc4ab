/*
 * A TextView whose onDraw draws either its text or, while a CircularProgressDrawable is held, only
 * that spinner. startRotate creates the drawable once, sized from the current view size, and
 * starts it; removeDrawable drops it and invalidates so the text returns. The drawable's callback
 * is this view, and verifyDrawable accepts it, which lets its animation frames redraw the button.
 */
package com.ixberix.yingji.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.CircularProgressDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带加载动画的按钮：startRotate() 后文字让位给一个转圈的进度圈，直到动画结束或出错。
 * animFinish() 只停下转圈并通知 onAnimFinish，由回调去 removeDrawable() 并换上新文字；
 * animError() 和 stop() 直接去掉进度圈，按钮恢复原来的文字。
 */
public class ProgressButton extends TextView {

    private CircularProgressDrawable mDrawable;
    private onAnimFinish mListener;

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnAnimFinishListener(onAnimFinish listener) {
        mListener = listener;
    }

    /**
     * Shows the spinner, in the text colour, in place of the text.
     */
    public void startRotate() {
        if (mDrawable == null) {
            // Reads the current size, so before layout (width or height 0) stroke and radius are
            // 0, and a later resize does not change a drawable already made; a 120x48 button gets
            // size 48, stroke 4 and radius 14.4.
            int size = Math.min(getWidth(), getHeight());
            mDrawable = new CircularProgressDrawable(getContext());
            mDrawable.setColorSchemeColors(getCurrentTextColor());
            mDrawable.setStrokeWidth(size / 12f);
            mDrawable.setCenterRadius(size * 0.3f);
            mDrawable.setBounds(0, 0, getWidth(), getHeight());
            mDrawable.setCallback(this);
        }
        mDrawable.start();
    }

    /**
     * Stops the spinner and tells the listener; the spinner stays until removeDrawable().
     */
    public void animFinish() {
        if (mDrawable != null) {
            mDrawable.stop();
        }
        if (mListener != null) {
            mListener.onFinish();
        }
    }

    public void animError() {
        removeDrawable();
    }

    public void stop() {
        removeDrawable();
    }

    /**
     * Drops the spinner, so the text shows again.
     */
    public void removeDrawable() {
        if (mDrawable != null) {
            mDrawable.stop();
            // Clearing the callback stops the dropped drawable from invalidating this view.
            mDrawable.setCallback(null);
            mDrawable = null;
        }
        invalidate();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == mDrawable || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDrawable != null) {
            mDrawable.draw(canvas);
        } else {
            super.onDraw(canvas);
        }
    }

    public interface onAnimFinish {
        void onFinish();
    }
}
