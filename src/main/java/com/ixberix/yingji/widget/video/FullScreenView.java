/*
 * Black full-screen container that keeps the back key from leaving the screen while it is attached
 * to a window. Attaching and detaching set a flag, and only while that flag is set is the back key
 * intercepted and handed to the registered listener.
 */
package com.ixberix.yingji.widget.video;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

public class FullScreenView extends RelativeLayout {

    private OnBackPressedListener pressedListener;
    /**
     * True only between onAttachedToWindow and onDetachedFromWindow.
     */
    private boolean isShow = false;

    public FullScreenView(Context context) {
        this(context, null);
    }

    public FullScreenView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullScreenView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setBackgroundColor(Color.BLACK);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isShow = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isShow = false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the release of the back key is matched, so the listener runs once per press. The
        // key down event still falls through to normal dispatch.
        if (isShow && event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (pressedListener != null) {
                pressedListener.OnPressed();
            }
            // The event is consumed even without a listener, so back does nothing here until one
            // is set.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void setPressedListener(OnBackPressedListener pressedListener) {
        this.pressedListener = pressedListener;
    }

    public interface OnBackPressedListener {
        void OnPressed();
    }

    @Override
    public void setKeepScreenOn(boolean keepScreenOn) {
        super.setKeepScreenOn(keepScreenOn);
    }
}
