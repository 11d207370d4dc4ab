/*
 * Stand-in for GalleryLayoutManager (github.hellocsl:GalleryLayoutManager; no registry here serves
 * a support-library build of it): a horizontal row of equally wide items with the selected one
 * centred. Scrolls snap an item to the centre; when scrolling stops on a new centre item the
 * selected listener is called. The transformer gets each item's distance from the centre in item
 * widths (0 centred, 1 the neighbour).
 */
package github.hellocsl.layoutmanager.gallery;

import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GalleryLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    /** Only horizontal galleries are laid out. */
    public static final int HORIZONTAL = 0;

    private int mItemWidth;
    /** Scroll distance in px; item p is centred when it equals p * mItemWidth. */
    private int mOffset;
    private int mSelected = -1;
    private ItemTransformer mItemTransformer;
    private OnItemSelectedListener mOnItemSelectedListener;

    /**
     * The orientation argument is ignored in this stub, which always lays items out in a
     * horizontal row; the library's GalleryLayoutManager also accepts VERTICAL and lays out a
     * vertical gallery for it.
     */
    public GalleryLayoutManager(int orientation) {
    }

    public void attach(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(this);
        new LinearSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE || mItemWidth == 0 || getItemCount() == 0) {
                    return;
                }
                int position = Math.min(getItemCount() - 1, (mOffset + mItemWidth / 2) / mItemWidth);
                View item = findViewByPosition(position);
                if (position != mSelected && item != null) {
                    mSelected = position;
                    if (mOnItemSelectedListener != null) {
                        mOnItemSelectedListener.onItemSelected(rv, item, position);
                    }
                }
            }
        });
    }

    public void setItemTransformer(ItemTransformer itemTransformer) {
        mItemTransformer = itemTransformer;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        mOffset = 0;
        mSelected = -1;
        mItemWidth = 0;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        fill(recycler, state);
    }

    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (count == 0) {
            return;
        }
        int centre = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        if (mItemWidth == 0) {
            View first = recycler.getViewForPosition(0);
            measureChildWithMargins(first, 0, 0);
            mItemWidth = Math.max(1, getDecoratedMeasuredWidth(first));
            recycler.recycleView(first);
        }
        mOffset = Math.max(0, Math.min(mOffset, (count - 1) * mItemWidth));
        // left edge of item p: centre - w/2 + p * w - offset
        int base = centre - mItemWidth / 2 - mOffset;
        int from = Math.max(0, Math.floorDiv(-base, mItemWidth));
        int to = Math.min(count - 1, Math.floorDiv(getWidth() - base - 1, mItemWidth));
        for (int p = from; p <= to; p++) {
            View child = recycler.getViewForPosition(p);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int left = base + p * mItemWidth;
            int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - getDecoratedMeasuredHeight(child)) / 2;
            layoutDecoratedWithMargins(child, left, top, left + mItemWidth, top + getDecoratedMeasuredHeight(child));
            if (mItemTransformer != null) {
                float fraction = (left + mItemWidth / 2f - centre) / mItemWidth;
                mItemTransformer.transformItem(this, child, fraction);
            }
        }
        // scrap left over after a scroll is not cleared by RecyclerView
        List<RecyclerView.ViewHolder> scrap = recycler.getScrapList();
        for (int i = scrap.size() - 1; i >= 0; i--) {
            removeAndRecycleView(scrap.get(i).itemView, recycler);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || mItemWidth == 0) {
            return 0;
        }
        int target = Math.max(0, Math.min(mOffset + dx, (state.getItemCount() - 1) * mItemWidth));
        int consumed = target - mOffset;
        mOffset = target;
        fill(recycler, state);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        mOffset = position * mItemWidth;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return new PointF(targetPosition * mItemWidth >= mOffset ? 1 : -1, 0);
    }

    public interface ItemTransformer {
        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position);
    }
}
