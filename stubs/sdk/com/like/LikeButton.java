/*
 * Stand-in for LikeButton (com.github.jd-alexander:LikeButton; no registry here serves a
 * support-library build of it): an icon that shows the like or unlike drawable for its state.
 * A click while enabled flips the state and calls liked() or unLiked(); setLiked() only sets it.
 */
package com.like;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class LikeButton extends FrameLayout implements View.OnClickListener {

    private final ImageView mIcon;
    private int mLikeRes;
    private int mUnlikeRes;
    private boolean mLiked;
    private OnLikeListener mListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mIcon = new ImageView(context);
        addView(mIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!isEnabled()) {
            return;
        }
        setLiked(!mLiked);
        if (mListener != null) {
            if (mLiked) {
                mListener.liked(this);
            } else {
                mListener.unLiked(this);
            }
        }
    }

    public void setLiked(boolean liked) {
        mLiked = liked;
        int res = liked ? mLikeRes : mUnlikeRes;
        if (res != 0) {
            mIcon.setImageResource(res);
        }
    }

    public void setLikeDrawableRes(@DrawableRes int resId) {
        mLikeRes = resId;
        setLiked(mLiked);
    }

    public void setUnlikeDrawableRes(@DrawableRes int resId) {
        mUnlikeRes = resId;
        setLiked(mLiked);
    }

    public void setOnLikeListener(OnLikeListener listener) {
        mListener = listener;
    }
}
