/*
 * A View that fills one solid triangle with a configurable color, size and pointing direction. The
 * two-argument constructor reads these from XML attributes, onMeasure forces the view to exactly
 * that width and height, and onDraw builds the triangle path for the chosen direction.
 */
package com.ixberix.yingji.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.ixberix.yingji.R;

/**
 * Describe：三角形视图
 */

public class SanJiaoView extends View {

    /**
     * Direction codes. A value outside 0 to 3 matches no case in onDraw, so nothing is drawn.
     */
    private final int TOP = 0;
    private final int BOTTOM = 1;
    private final int RIGHT = 2;
    private final int LEFT = 3;

    private Paint mPaint = new Paint();// 屏幕上的画笔
    private int color = Color.BLACK;// 三角的颜色
    private int width = 50;// 当前方向的宽
    private int height = 50;// 当前方向的高

    private int direction = TOP;// 三角的方向

    public SanJiaoView(Context context) {
        super(context);
    }

    public SanJiaoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SanJiaoView, 0, 0);
        // Indices are positions in the R.styleable.SanJiaoView array: 0 is color, 1 direction, 2
        // height and 3 width. getDimension returns pixels, and the int cast drops the fraction.
        color = array.getColor(0, color);// 第一个参数 index（属性）为数组的下标，第二个参数是 defValue 如果没找到下标对应的属性，则返回默认值
        width = (int) array.getDimension(3, width);
        height = (int) array.getDimension(2, height);
        direction = array.getInt(1, direction);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the measured size with the attribute values, so the layout's own width and
        // height are ignored.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(color);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);// 实心
        Path path = new Path();// 画笔路径
        switch (direction) {
            case TOP:
                // Base along the bottom edge, apex at the top center. With width 50 and height 50
                // the apex is at (25, 0); with width 51, integer division still puts it at 25.
                path.moveTo(0, height);
                path.lineTo(width, height);
                path.lineTo(width / 2, 0);
                break;
            case BOTTOM:
                path.moveTo(0, 0);
                path.lineTo(width / 2, height);
                path.lineTo(width, 0);
                break;
            case RIGHT:
                path.moveTo(0, 0);
                path.lineTo(0, height);
                path.lineTo(width, height / 2);
                break;
            case LEFT:
                path.moveTo(0, height / 2);
                path.lineTo(width, height);
                path.lineTo(width, 0);
                break;
        }
        path.close();
        canvas.drawPath(path, mPaint);
    }
}
