/*
 * Draws a circular progress ring with a centred text label, whose arc grows clockwise from the top
 * as a ValueAnimator drives the sweep angle. startAni builds an animator with the current
 * duration, waits for the next global layout, then starts it; each update stores the animated
 * value in mSweepAngle and invalidates, and onDraw paints the arc inside mRect. onSizeChanged
 * computes the centre and the square bounds from the view size and the radius, defaulting the
 * radius to 80% of half the width when none was set. On end or cancel the ring is drawn complete.
 */
package com.ixberix.yingji.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;

import net.obvitra.common.util.DensityUtil;

/**
 * 自定义圆形进度条
 */
public class CircleProgress extends View implements ValueAnimator.AnimatorUpdateListener,
        Animator.AnimatorListener {

    private Paint mCirclePaint;
    private Paint mTextPaint;
    private int mCenterX;
    private int mCenterY;
    private RectF mRect;

    /**
     * Start of the arc in canvas degrees, where 0 points right and angles grow clockwise; init
     * sets -90 so the ring starts at the top.
     */
    private int mStartAngle;
    private int mSweepAngle;
    /**
     * -1 marks that no radius was set, and onSizeChanged then derives one from the width.
     */
    private float mRadius = -1;
    private ValueAnimator mAnimator;
    /**
     * Animation length in milliseconds, read only when startAni builds the animator, so
     * setDuration affects the next start only.
     */
    private long mDuration = 4000;

    public CircleProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        mRect = new RectF();

        mCirclePaint = new Paint();
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setColor(0xffff0000);
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setDither(true);
        mCirclePaint.setStrokeWidth(DensityUtil.dip2px(3f));

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.BLACK);
        // 11sp is converted to pixels with the display metrics, so the label follows the user's
        // font scale.
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        mTextPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);


        mStartAngle = -90;
    }


    public void setProgressColor(int color) {
        if (mCirclePaint != null) {
            mCirclePaint.setColor(color);
        }
    }

    public void setCircleRadius(int value) {
        // Stored in pixels, but applied to mRect only in onSizeChanged, so it must be set before
        // the view is sized to take effect.
        mRadius = DensityUtil.dip2px(value);
    }

    public void setCircleWidth(int value) {
        if (mCirclePaint != null) {
            int px = DensityUtil.dip2px(value);
            mCirclePaint.setStrokeWidth(px);
        }
    }

    public void startAni() {
        // Cancelling a running animator fires onAnimationCancel on this view, which draws the full
        // ring until the new animator starts.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // A single value animates the sweep from 0 up to 360 degrees; AccelerateInterpolator makes
        // the arc grow slowly at first and faster near the end.
        mAnimator = ValueAnimator.ofInt(360);
        mAnimator.setInterpolator(new AccelerateInterpolator());
        mAnimator.addListener(this);
        mAnimator.addUpdateListener(this);
        mAnimator.setDuration(mDuration);

        // 等布局完成后再开始动画
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so the animator starts once, on the first layout
                // pass after this call; the older method name is used below API 16.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                mAnimator.start();
            }
        });
    }

    public void cancelAni() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }


    public void setTextColor(int color) {
        if (mTextPaint != null) {
            mTextPaint.setColor(color);
        }
    }


    public void setTextSize(int value) {
        if (mTextPaint != null) {
            mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics()));
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (mRadius == -1) {
            // w / 2 is integer division before scaling: for w = 201 the radius is 100 * 0.8 = 80
            // px.
            mRadius = w / 2 * 0.8f;
        }
        mCenterX = w / 2;
        mCenterY = h / 2;

        // A square around the centre with side 2 * radius, truncated to whole pixels; with w = h =
        // 201 and the radius above, mRect is (20, 20, 180, 180).
        mRect.set((int) (mCenterX - mRadius), (int) (mCenterY - mRadius),
                (int) (mCenterX + mRadius), (int) (mCenterY + mRadius));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 画圈
        canvas.drawArc(mRect, mStartAngle, mSweepAngle, false, mCirclePaint);
        // The baseline is shifted by half of (descent + ascent), which is negative, so the glyphs
        // centre on mCenterY; ascent -30 and descent 8 put the baseline at mCenterY + 11.
        canvas.drawText("跳过", mCenterX,
                mCenterY - (mTextPaint.descent() + mTextPaint.ascent()) / 2,
                mTextPaint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is an Integer from 0 to 360 and becomes the arc's sweep in degrees.
        mSweepAngle = (int) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // On end and on cancel alike the sweep is set to 360, so the ring is left drawn as a full
        // circle.
        mSweepAngle = 360;
        invalidate();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        mSweepAngle = 360;
        invalidate();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

}
