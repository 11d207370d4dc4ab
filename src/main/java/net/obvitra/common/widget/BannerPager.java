/*
 * A ViewPager that auto-advances one page at a time on a repeating timer and keeps a row of
 * indicator dots in an external container in sync with the selected page. Timer ticks run off the
 * UI thread and are handed to a main-looper Handler, which calls setCurrentItem. The inner
 * listener receives page selections and maps each position onto a dot with a modulo. Call
 * setOvalLayout before paging so the dots exist; startScroll and stopScroll control the timer, and
 * detaching from the window cancels it.
 */
package net.obvitra.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Timer;
import java.util.TimerTask;

import net.obvitra.common.util.DensityUtil;
import net.obvitra.common.util.LogUtil;

/**
 * 无限轮播的viewPager
 */

public class BannerPager extends ViewPager {

    private Timer mTimer ;
    /**
     * Period between automatic page advances in milliseconds. It defaults to 3000 and is read only
     * when startScroll schedules the timer.
     */
    private long mScrollTime ;
    private boolean canScroll;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private CustomPageChangeListener mListener = new CustomPageChangeListener();

    public BannerPager(Context context) {
        super(context);
        initParams();
    }

    public BannerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParams();
    }

    private void initParams(){
        mScrollTime = 3000;
        canScroll = true;
        addOnPageChangeListener(mListener);
    }

    /**
     * 设置页面指示器的数据
     */
    public void setOvalLayout(ViewGroup container, int size, int selectorResId){
        // With a null container or fewer than two pages, no dots are built and the previous
        // indicator setup stays.
        if(container != null && size >= 2){
            mListener.setParams(container , size , selectorResId);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The timer is cancelled but not cleared; a later startScroll cancels it again and
        // replaces it.
        if(mTimer != null){
            mTimer.cancel();
        }
    }

    /**
     * 启动自动播放
     */
    public void startScroll(){
        if(!isCanScroll())
            return;
        // Cancelling any existing timer first keeps only one timer advancing the pager.
        if(mTimer != null)
            mTimer.cancel();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the page change is posted to the
                // main looper, where view calls belong.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setCurrentItem(getCurrentItem() + 1, true);
                    }
                });
            }
        }, 0 , mScrollTime);
    }

    /**
     * 停止自动播放
     */
    public void stopScroll(){
        if(mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }
    }

    public boolean isCanScroll() {
        return canScroll;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public long getmScrollTime() {
        return mScrollTime;
    }

    public void setmScrollTime(long mScrollTime) {
        this.mScrollTime = mScrollTime;
    }

    /**
     * 当代码实现viewpage滚动到某一页时做指定操作
     */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
        // When the listener's recorded index already matches the page, no extra selection callback
        // is sent, so dots are updated at most once here.
        if(mListener.getCurrentIndex() != getCurrentItem()){
            mListener.onPageSelected(item);
        }
    }

    /**
     * 页面切换监听器
     */
    private static class CustomPageChangeListener implements ViewPager.OnPageChangeListener{

        private int mSize = 0;
        /**
         * -1 means no selector drawable is set, and adjustSize then builds no dots.
         */
        private int mSelectorResId = -1;
        private int mCurrentIndex = -1;
        private ViewGroup mContainer;

        public CustomPageChangeListener() {
        }

        public void setParams(ViewGroup container , int size , int selectorResId){
            mContainer = container;
            mSize = size;
            mSelectorResId = selectorResId;
            adjustSize();
        }

        private void adjustSize(){
            if(mContainer != null && mSelectorResId != -1){

                // Resetting to -1 ensures the next setCurrentItem refreshes the new dots even if
                // the page is unchanged.
                mCurrentIndex = -1;
                mContainer.removeAllViews();

                LinearLayout.LayoutParams params;
                int diameter = DensityUtil.dip2px(3);
                int horizontalGap = DensityUtil.dip2px(3);
                // Each dot is 3dp wide plus 3dp padding per side, giving a 9dp by 3dp slot; all
                // dots share this one params object.
                int width = diameter + horizontalGap*2;
                params = new LinearLayout.LayoutParams(width, diameter);

                ImageView item;
                for (int i = 0; i < mSize; i++){

                    item = new ImageView(mContainer.getContext());
                    item.setPadding(horizontalGap, 0, horizontalGap, 0);
                    item.setLayoutParams(params);
                    item.setImageResource(mSelectorResId);
                    item.setSelected(false);
                    mContainer.addView(item);
                }
            }
        }

        public void onPageScrollStateChanged(int state) {

        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        public void onPageSelected(int position) {
            LogUtil.d("onPageSelected" + (mContainer != null));
            if(mContainer != null){
                final int count = mContainer.getChildCount();
                for (int i = 0; i < count; i++){
                    LogUtil.d("onPageSelected" + (mContainer != null));
                    // The dot count comes from the container's children, not mSize; with 4 dots,
                    // position 9 gives 9 % 4 = 1, so the second dot is selected.
                    mContainer.getChildAt(i).setSelected((position % count) == i);
                }
            }

            mCurrentIndex = position;
        }

        public int getCurrentIndex() {
            return mCurrentIndex;
        }
    }

}
