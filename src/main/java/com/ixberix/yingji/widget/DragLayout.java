package com.ixberix.yingji.widget;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a caption view that can be dragged up and down. At its lowest the view's top is at the
 * top of this layout, or its bottom at this layout's bottom when it is shorter, so a long caption
 * shows its start and is dragged up to read the rest, as far as its end.
 */
public class DragLayout extends FrameLayout {
    private ViewDragHelper mDragHelper;
    private View mDragView;
    /** Top of the drag view; -1 keeps it at its lowest. */
    private int mDragTop = -1;

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == mDragView;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return clampTop(top);
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return child.getLeft();
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return child.getHeight();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                mDragTop = top;
            }
        });
    }

    public void setDragView(View dragView) {
        mDragView = dragView;
    }

    /**
     * Moves the drag view back to its lowest position.
     */
    public void toBottom() {
        mDragTop = -1;
        requestLayout();
    }

    private int lowestTop() {
        return Math.max(0, getHeight() - mDragView.getHeight());
    }

    private int clampTop(int top) {
        int highest = Math.min(0, getHeight() - mDragView.getHeight());
        return Math.max(highest, Math.min(top, lowestTop()));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mDragView != null) {
            int dragTop = mDragTop < 0 ? lowestTop() : clampTop(mDragTop);
            mDragView.layout(mDragView.getLeft(), dragTop, mDragView.getRight(), dragTop + mDragView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragView != null && mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDragView == null) {
            return false;
        }
        mDragHelper.processTouchEvent(event);
        // Touches beside the caption are left to the views underneath.
        return mDragHelper.getCapturedView() != null
                || mDragHelper.isViewUnder(mDragView, (int) event.getX(), (int) event.getY());
    }
}
