/*
 * Scroll listener that pauses Glide image requests while the list is dragged or settling and
 * resumes them when it stops. On each stop it also checks whether the adapter's last item has
 * reached the bottom, and if so calls onBottomReach. Subclasses override onBottomReach and
 * onDragging, whose base versions do nothing. release drops the activity reference and sets
 * mRelease. After that the Glide calls are skipped, but the bottom check still runs.
 */
package net.obvitra.common.template;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import net.obvitra.common.util.MyGlideUtils;

public abstract class CustomRecyclerScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Set only by release, and it stops the Glide pause and resume calls from then on.
     */
    private boolean mRelease;
    private Activity mContext;

    public CustomRecyclerScrollListener(Activity context) {
        mContext = context;
        mRelease = false;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        // On idle, Glide is resumed first and the end-of-list check runs after it.
        if (newState == recyclerView.SCROLL_STATE_IDLE) {// 停止滚动

            if (mContext != null && !mRelease) {
                try {
                    MyGlideUtils.resumeRequests(mContext);
                } catch (Throwable tr) {
                    tr.printStackTrace();
                }
            }

            // 判断是否到达底部 如果到达 就需要加载数据
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            //判断是否是空的数据，如果是空的就直接return
            if (layoutManager.getChildCount() == 0) {
                // No attached children means nothing is laid out, so there is no last view to
                // measure.
                return;
            }
            //得到最后显示的一个view（或item）的position
            int lastItemPosition = 0;
            //得到最后显示的一个item底部在recyclerview中的位置
            int lastBottomViewFromRv = 0;

            // Subclasses match too. GridLayoutManager extends LinearLayoutManager and is taken by
            // this first branch. Other managers match no branch and keep both values at 0.
            if (LinearLayoutManager.class.isAssignableFrom(layoutManager.getClass())) {
                LinearLayoutManager linear = (LinearLayoutManager) layoutManager;
                //LinearLayoutManager里面的得到最后一个显示的item的位置的方法
                lastItemPosition = linear.findLastVisibleItemPosition();

                // The view for that adapter position, whose bottom is measured in the
                // RecyclerView's own coordinates.
                View view = linear.findViewByPosition(lastItemPosition);
                lastBottomViewFromRv = view.getBottom();
            } else if (GridLayoutManager.class.isAssignableFrom(layoutManager.getClass())) {
                GridLayoutManager grid = (GridLayoutManager) layoutManager;
                lastItemPosition = grid.findLastVisibleItemPosition();
                View view = grid.findViewByPosition(lastItemPosition);
                lastBottomViewFromRv = view.getBottom();
            } else if (StaggeredGridLayoutManager.class.isAssignableFrom(layoutManager.getClass())) {
                StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) layoutManager;

                //StaggeredGridLayoutManager返回的是每一列最后一个view（或item）的position
                int[] lastPositions = staggered.findLastVisibleItemPositions(null);

                //取最大值--其实也就是最后一列底部离recyclerview更近的view
                for (int i = 0; i < lastPositions.length; i++) {
                    // Keeps the position whose view reaches lowest. For example, spans ending at
                    // position 8 (bottom 900) and position 9 (bottom 1000) leave position 9 with
                    // 1000.
                    int tempLastBottom = staggered.findViewByPosition(lastPositions[i]).getBottom();
                    if (tempLastBottom > lastBottomViewFromRv) {
                        lastItemPosition = lastPositions[i];
                        lastBottomViewFromRv = tempLastBottom;
                    }
                }

            }
            //这里加一个判断，必须是最后显示的item已经是最后一项才可以调用加载的方法
            // 因为如果不加，在图片小，一屏幕显示不全的时候，会一直不停的加载
            if (recyclerView.getBottom() >= lastBottomViewFromRv && layoutManager.getItemCount() - 1 == lastItemPosition) {
                onBottomReach();
            }
        } else if (newState == recyclerView.SCROLL_STATE_DRAGGING
                || newState == recyclerView.SCROLL_STATE_SETTLING) {

            // Runs for both the dragging and settling states, so it can fire more than once per
            // gesture.
            onDragging();

            // 滚动时暂停图片加载
            if (mContext != null && !mRelease) {
                try {
                    MyGlideUtils.pauseRequests(mContext);
                } catch (Throwable tr) {
                    tr.printStackTrace();
                }
            }

        }
    }

    public void onBottomReach() {

    }

    public void onDragging() {

    }

    public void release() {
        // After release, Glide is no longer called, but the listener keeps dispatching
        // onBottomReach and onDragging.
        mContext = null;
        mRelease = true;
    }

}
