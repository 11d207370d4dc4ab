/*
 * Draws fifteen equal-width vertical bars filled with a linear gradient, each rising from the
 * bottom edge to a top picked at random on every draw. onMeasure fixes the bar width from the
 * measured size, and every onDraw posts a delayed message whose handler calls invalidate, so the
 * bars keep redrawing about every 200 ms for as long as drawing goes on.
 */
package com.ixberix.yingji.module.media.channel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.ixberix.yingji.R;

import java.util.Random;

public class AudioWaveView extends View {
    private RectF rectF1,rectF2,rectF3,rectF4,rectF5,rectF6,rectF7, rectF8,rectF9,rectF10,rectF11,rectF12,rectF13,rectF14,rectF15;
    private Paint paint;
    /**
     * Gap in pixels between neighbouring bars.
     */
    private final int space = 6;
    private int rectWidth;
    /**
     * Used for the width split and must match the fifteen rectangles drawn in onDraw.
     */
    private int columnCount = 15;
    private int viewWidth, viewHeight;
    private Random random;
    private int randomHeight;

    /**
     * Messages only trigger a redraw and their content is ignored; created without a Looper, it
     * runs on the thread that constructs the view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            invalidate();
        }
    };

    public AudioWaveView(Context context) {
        super(context);
        init();
    }

    public AudioWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Width left after the 14 gaps is split evenly by integer division; a width of 300 gives
        // (300 - 84) / 15 = 14, so bars start every 20 px and 6 px stay free at the right.
        rectWidth = (viewWidth - (columnCount - 1) * space) / columnCount;
    }

    private void init() {
        paint = new Paint();
        // One paint serves all bars; the shader runs from the origin toward (50, viewHeight) and
        // mirrors beyond that span.
        LinearGradient linearGradient = new LinearGradient(0, 0, 50, viewHeight, getContext().getResources().getColor(R.color.color_18E68C), getContext().getResources().getColor(R.color.color_03CAC5), Shader.TileMode.MIRROR);
        paint.setShader(linearGradient);
        paint.setStyle(Paint.Style.FILL);
        random = new Random();
        initRect();
    }

    /**
     * The rectangles are allocated once and only reset in onDraw, so drawing creates no new
     * objects.
     */
    private void initRect() {
        rectF1 = new RectF();
        rectF2 = new RectF();
        rectF3 = new RectF();
        rectF4 = new RectF();
        rectF5 = new RectF();
        rectF6 = new RectF();
        rectF7 = new RectF();
        rectF8 = new RectF();
        rectF9 = new RectF();
        rectF10 = new RectF();
        rectF11 = new RectF();
        rectF12 = new RectF();
        rectF13 = new RectF();
        rectF14 = new RectF();
        rectF15 = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bar i starts at i times (rectWidth + space) and is rectWidth wide.
        int temp = rectWidth + space;
        // Each top is random in [0, viewHeight) and each bottom is viewHeight, so every bar is at
        // least one pixel tall; Random.nextInt needs viewHeight above zero.
        randomHeight = random.nextInt(viewHeight);
        rectF1.set(temp * 0, randomHeight, temp * 0 + rectWidth, viewHeight);
        randomHeight = random.nextInt(viewHeight);
        rectF2.set(temp * 1, randomHeight, temp * 1 + rectWidth, viewHeight);
        randomHeight = random.nextInt(viewHeight);
        rectF3.set(temp * 2, randomHeight, temp * 2 + rectWidth, viewHeight);
        randomHeight = random.nextInt(viewHeight);
        rectF4.set(temp * 3, randomHeight, temp * 3 + rectWidth, viewHeight);
        randomHeight = random.nextInt(viewHeight);
        rectF5.set(temp * 4, randomHeight, temp * 4 + rectWidth, viewHeight);
        randomHeight = random.nextInt(viewHeight);
        rectF6.set(temp * 5, randomHeight, temp * 5 + rectWidth, viewHeight);
        randomHeight = random.nextInt(viewHeight);
        rectF7.set(temp * 6, randomHeight, temp * 6 + rectWidth, viewHeight);
        randomHeight = random.nextInt(viewHeight);
        rectF8.set(temp * 7, randomHeight, temp * 7 + rectWidth, viewHeight);
        randomHeight = random.nextInt(viewHeight);
        rectF9.set(temp * 8, randomHeight, temp * 8 + rectWidth, viewHeight);
        randomHeight = random.nextInt(viewHeight);
        rectF10.set(temp * 9, randomHeight, temp * 9 + rectWidth, viewHeight);
        randomHeight = random.nextInt(viewHeight);
        rectF11.set(temp * 10, randomHeight, temp * 10 + rectWidth, viewHeight);
        randomHeight = random.nextInt(viewHeight);
        rectF12.set(temp * 11, randomHeight, temp * 11 + rectWidth, viewHeight);
        randomHeight = random.nextInt(viewHeight);
        rectF13.set(temp * 12, randomHeight, temp * 12 + rectWidth, viewHeight);
        randomHeight = random.nextInt(viewHeight);
        rectF14.set(temp * 13, randomHeight, temp * 13 + rectWidth, viewHeight);
        randomHeight = random.nextInt(viewHeight);
        rectF15.set(temp * 14, randomHeight, temp * 14 + rectWidth, viewHeight);

        canvas.drawRect(rectF1, paint);
        canvas.drawRect(rectF2, paint);
        canvas.drawRect(rectF3, paint);
        canvas.drawRect(rectF4, paint);
        canvas.drawRect(rectF5, paint);
        canvas.drawRect(rectF6, paint);
        canvas.drawRect(rectF7, paint);
        canvas.drawRect(rectF8, paint);
        canvas.drawRect(rectF9, paint);
        canvas.drawRect(rectF10, paint);
        canvas.drawRect(rectF11, paint);
        canvas.drawRect(rectF12, paint);
        canvas.drawRect(rectF13, paint);
        canvas.drawRect(rectF14, paint);
        canvas.drawRect(rectF15, paint);

        // Schedules the next frame; because each draw queues another, the animation keeps running
        // while the view keeps being drawn.
        handler.sendEmptyMessageDelayed(0,200);
    }
}
