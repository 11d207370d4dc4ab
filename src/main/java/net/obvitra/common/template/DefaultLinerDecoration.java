package net.obvitra.common.template;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import net.obvitra.common.util.DensityUtil;

/**
 * 默认的线性列表分割线样式
 */
public class DefaultLinerDecoration extends RecyclerView.ItemDecoration {

    private int mSpace;
    private int mLineHeight;
    private int mDividerColor;
    private int mMargin;
    private Paint mPaint;

    /**
     * All sizes are in dp.
     *
     * @param space        gap left below each item
     * @param lineHeight   thickness of the line drawn in that gap
     * @param dividerColor line colour; 0 (transparent) leaves the gap empty
     * @param margin       inset of the line from the left and the right edge
     */
    public DefaultLinerDecoration(int space, int lineHeight, int dividerColor, int margin) {
        mSpace = space;
        mLineHeight = lineHeight;
        mDividerColor = dividerColor;
        mMargin = margin;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mDividerColor);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, DensityUtil.dip2px(mSpace));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (mDividerColor == 0) {
            return;
        }
        int lineHeight = DensityUtil.dip2px(mLineHeight);
        int left = parent.getPaddingLeft() + DensityUtil.dip2px(mMargin);
        int right = parent.getWidth() - parent.getPaddingRight() - DensityUtil.dip2px(mMargin);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line sits at the top of the gap, right under the item.
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + lineHeight, mPaint);
        }
    }
}
