/*
 * Item decoration for grid lists that draws a horizontal line under every visible child, over the
 * items. Sizes are given in dp and converted with DensityUtil.dip2px on every draw. The vertical
 * space sets the line thickness, and the horizontal space extends each line to the right. Item
 * offsets stay at the default of zero, so the lines overlap item content instead of sitting in
 * reserved gaps.
 */
package net.obvitra.common.template;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import net.obvitra.common.util.DensityUtil;

/**
 * 默认的Grid分割线样式
 */
public class DefaultGridDecoration extends RecyclerView.ItemDecoration {

    private int mVerticalSpace;
    private int mHorizontalSpace;
    private int mDividerColor;
    private Paint mPaint;

    public DefaultGridDecoration(int verticalSpace,int horizontalSpace,int dividerColor){
        mVerticalSpace = verticalSpace;
        mHorizontalSpace = horizontalSpace;
        mDividerColor = dividerColor;
        initPaint();
    }

    private void initPaint(){
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // With STROKE style, the stroke width set before each draw gives the line's thickness.
        // drawLine centers the stroke on y, so half falls above the child's bottom and half below
        // it.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mDividerColor);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDrawOver runs after the children are drawn, so the lines appear on top of the items.
        super.onDrawOver(c, parent, state);
        drawHorizontalDivider(c,parent);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
    }

    private int getSpanCount(RecyclerView parent){
        // Returns the GridLayoutManager's span count. Any other manager throws, so the starting
        // value of 2 is never returned.
        int spanCount = 2;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager){
            GridLayoutManager gridLayoutManager = (GridLayoutManager)layoutManager;
            spanCount = gridLayoutManager.getSpanCount();
        }else {
            throw new IllegalStateException("DefaultGridDecoration can only be used by GridLayoutManager");
        }
        return spanCount;
    }


    /**
     * 绘制水平方向的线
     * @param c
     * @param parent
     */
    public void drawHorizontalDivider(Canvas c, RecyclerView parent){
        int verticalSpace = DensityUtil.dip2px(mVerticalSpace);
        int horizontalSpace = DensityUtil.dip2px(mHorizontalSpace);
        int childCount = parent.getChildCount();
        // The Paint is shared with drawVerticalDivider, so each draw method sets its own stroke
        // width before drawing.
        mPaint.setStrokeWidth(verticalSpace);

        for (int i = 0; i<childCount;i++){
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            // Reaches past the right margin by the horizontal space to cover the gap to the next
            // column. For example, with horizontalSpace converting to 20px, a child right edge of
            // 300 and no margin gives 320.
            int right = child.getRight() + params.rightMargin + horizontalSpace;
            float y = child.getBottom();
            c.drawLine(left,y,right,y,mPaint);
        }

    }

    private boolean isLastColum(int position,int spanCount){
        // With spanCount 3, positions 2, 5 and 8 are the last in their rows.
        return (position + 1 )% spanCount == 0;
    }

    private boolean isLastRaw(int position,int spanCount,int childCount){
        // Positions from childCount minus the remainder onward count as the last row. With 10
        // children and span 3 that is 10 - 1 = 9, so only position 9. With 9 children the bound is
        // 9, so no position from 0 to 8 qualifies.
        return position >= childCount - childCount%spanCount;
    }


    /**
     * 绘制垂直方向的线
     * @param c
     * @param parent
     */
    public void drawVerticalDivider(Canvas c, RecyclerView parent){
        int verticalSpace = DensityUtil.dip2px(mVerticalSpace);
        int horizontalSpace = DensityUtil.dip2px(mHorizontalSpace);
        int childCount = parent.getChildCount();
        mPaint.setStrokeWidth(horizontalSpace);

        for (int i = 0; i<childCount;i++){
            View child = parent.getChildAt(i);
            // Each line spans the list's full padded height at the child's right edge, not just
            // the child's own height.
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            float x = child.getRight();
            c.drawLine(x,top,x,bottom,mPaint);
        }

    }
}
