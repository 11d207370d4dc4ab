/*
 * In edit mode, shifts every row of a RecyclerView right by a fixed left gutter. It also paints an
 * icon centred vertically in that gutter: the selected icon if the row's adapter position is in a
 * shared set, the unselected one otherwise. clickPosition toggles positions in that set,
 * getSelectPosition hands out a copy, and resetIds empties it. Nothing here asks the list to
 * redraw, so after changing edit mode or a selection the caller must trigger a new layout or draw
 * before the change shows.
 */
package com.ixberix.yingji.module.mine.store;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.obvitra.common.util.DensityUtil;

/**
 * RECYCLERVIEW 多选的一个实现Decoration
 */

public class MultiSelectItemDecoration extends RecyclerView.ItemDecoration {

    private boolean mIsInEditMode = false;
    //一个多选的集合对象
    private final HashSet<Integer> mSelectPosition = new HashSet<>();
    //内容的左边margin
    private int mLeftMargin = DensityUtil.dip2px(38);
    //图标的起始位置距离
    private int mBitmapStartX = DensityUtil.dip2px(16);
    //图标的长宽
    private int mBitmapLength = DensityUtil.dip2px(22);
    //选中和未选中的图标
    private Bitmap mSelectedDrawable;
    private Bitmap mNormalDrawable;
    private Paint mPaint;

    public MultiSelectItemDecoration() {
        Resources resources = ProjectApplication.getInstance().getResources();
        mSelectedDrawable = BitmapFactory.decodeResource(resources, R.mipmap.iv_is_selection);
        mNormalDrawable = BitmapFactory.decodeResource(resources, R.mipmap.iv_selection);
        mPaint = new Paint();
    }

    //是否在编辑模式
    public boolean isInEditMode() {
        return mIsInEditMode;
    }

    public void setInEditMode(boolean inEditMode) {
        mIsInEditMode = inEditMode;
    }

    //获取当前的选择对象
    public final List<Integer> getSelectPosition() {
        // A snapshot copy, so callers cannot change the selection through it; its order follows
        // HashSet iteration, not list order.
        return new ArrayList<>(mSelectPosition);
    }

    /**
     * 在item绘制完毕之后调用，一般是在item之上绘制内容。
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

    /**
     * 在item绘制之前调用，如果有重叠部分，被它绘制的item上面。
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!mIsInEditMode) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            // A view that is leaving the list can report NO_POSITION (-1), which only matches the
            // set if clickPosition was given -1, so such a view normally gets the unselected icon.
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            if (mSelectPosition.contains(childAdapterPosition)) {
                // Top edge that centres the icon on the row: a row top of 100, a height of 60 and
                // an mBitmapLength of 44 px give 100 + 30 - 22 = 108. The bitmap is drawn at its
                // decoded size, and mBitmapLength only enters this offset.
                c.drawBitmap(mSelectedDrawable, mBitmapStartX, view.getTop() + view.getHeight() / 2 - mBitmapLength / 2, mPaint);
            } else {
                c.drawBitmap(mNormalDrawable, mBitmapStartX, view.getTop() + view.getHeight() / 2 - mBitmapLength / 2, mPaint);
            }
        }
    }

    //item的偏移量
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int left = 0;
        if (mIsInEditMode) {
            // The left offset keeps the gutter free of row content, because onDraw paints
            // underneath the rows and opaque rows would otherwise cover the icons.
            left = mLeftMargin;
        }
        outRect.set(left, 0, 0, 0);
    }

    /**
     * 点击item
     */
    public boolean clickPosition(int position) {
        if (mSelectPosition.contains(position)) {
            mSelectPosition.remove(position);
        } else {
            mSelectPosition.add(position);
        }
        return false;
    }

    // 清空所有选择
    public void resetIds() {
        if (mSelectPosition != null) {
            mSelectPosition.clear();
        }
    }
}
