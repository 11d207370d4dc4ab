package com.ixberix.yingji.widget.video;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Lets the touched view be dragged around inside the given FrameLayout, kept within its bounds.
 * A touch that does not move past the touch slop is left to the view, so clicks still work.
 */
public class DragTouchListener implements View.OnTouchListener {
    private FrameLayout mParent;
    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mStartTranslationX;
    private float mStartTranslationY;
    private boolean isDragging;

    public DragTouchListener(FrameLayout parent) {
        mParent = parent;
        mTouchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mStartTranslationX = v.getTranslationX();
                mStartTranslationY = v.getTranslationY();
                isDragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                if (!isDragging && Math.hypot(dx, dy) > mTouchSlop) {
                    isDragging = true;
                    // The drag is not a click: drop the press the view has started.
                    v.setPressed(false);
                    v.cancelLongPress();
                }
                if (isDragging) {
                    float x = mStartTranslationX + dx;
                    float y = mStartTranslationY + dy;
                    x = Math.max(-v.getLeft(), Math.min(x, mParent.getWidth() - v.getRight()));
                    y = Math.max(-v.getTop(), Math.min(y, mParent.getHeight() - v.getBottom()));
                    v.setTranslationX(x);
                    v.setTranslationY(y);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return isDragging;
            default:
                return isDragging;
        }
    }
}
