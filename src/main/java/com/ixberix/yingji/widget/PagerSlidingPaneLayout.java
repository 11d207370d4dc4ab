/*
 * SlidingPaneLayout that limits when the pane can be dragged. Interception of a move is cancelled
 * unless the gesture began within the system edge slop or the pane is already open. The layout's
 * own touch handling also refuses moves that started more than 150 pixels from the left. Every
 * event that reaches onInterceptTouchEvent is also posted on the default EventBus for other
 * subscribers.
 */
package com.ixberix.yingji.widget;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import org.greenrobot.eventbus.EventBus;

public class PagerSlidingPaneLayout extends SlidingPaneLayout {

    private float mInitialMotionX;
    private float mInitialMotionY;

    /**
     * Scaled edge slop from ViewConfiguration, in pixels, read once in the constructor.
     */
    private float mEdgeSlop;


    public PagerSlidingPaneLayout(Context context) {
        this(context, null);
    }

    public PagerSlidingPaneLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingPaneLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mEdgeSlop = configuration.getScaledEdgeSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionX = ev.getX();
                mInitialMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves from a gesture that began more than 150 px from the left are reported as
                // unhandled, so the pane does not follow them; e.g. a down at x 200 followed by a
                // move returns false.
                if (mInitialMotionX > 150) {
                    return false;
                }

                break;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Posted before any filtering, so subscribers also see events that are cancelled below.
        EventBus.getDefault().post(ev);
        final int action = MotionEventCompat.getActionMasked(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The start point is recorded here as well as in onTouchEvent, because a child may
                // consume the down and leave only this path to see it.
                mInitialMotionX = ev.getX();
                mInitialMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = ev.getX();
                final float y = ev.getY();
                // Only allow the pane to be dragged open from near the left edge
                if (mInitialMotionX > mEdgeSlop && !isOpen()) {
                    // obtain copies the event, so the original stays unchanged for the child
                    // views.
                    MotionEvent cancle = MotionEvent.obtain(ev);
                    cancle.setAction(MotionEvent.ACTION_CANCEL);
                    return super.onInterceptTouchEvent(cancle);
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
