/*
 * Shows a row of news banners inside a RecyclerView list as an auto-advancing ViewPager that
 * appears to loop without end. Binding a NewsBannerBean hands its banner list to the holder's
 * MyAdapter, swaps in a FixedSpeedScroller so page changes take 300 ms, and starts a Timer if
 * there is more than one banner. The timer posts message 1 to the handler, which moves the pager
 * stored in viewPager on by one page. viewPager, mTimer and isStart are shared by every holder
 * this delegate binds, and the holder's attach listener stops and restarts the timer.
 */
package com.ixberix.yingji.adapter.delegate;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.NewsBannerBean;
import com.ixberix.yingji.bean.NewsListBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.MyGlideUtils;

/**
 * banner类型的item
 */
public class BannerAdapterDelegate extends AdapterDelegate<List> {
    /**
     * The pager of the holder bound most recently; each bind overwrites it, and the handler always
     * advances this one.
     */
    ViewPager viewPager;
    /**
     * The running auto-scroll timer; it is null before the first start and after the pager
     * detaches.
     */
    private Timer mTimer;

    public BannerAdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    /**
     * Returns true when the element's runtime class is NewsBannerBean or a supertype of it.
     */
    @Override
    protected boolean isForViewType(@NonNull List items, int position) {

        Object o = items.get(position);
        if (o.getClass().isAssignableFrom(NewsBannerBean.class)) {
            return true;
        } else {
            return false;
        }
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new BannerViewHolder(mInflater.inflate(R.layout.item_banner, parent, false));
    }


    /**
     * Each bind points viewPager at this holder's pager, refills its adapter and returns it to
     * page 1.
     */
    @Override
    protected void onBindViewHolder(@NonNull List list, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        NewsBannerBean newsBannerBean = (NewsBannerBean) list.get(position);
        BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
        viewPager = bannerViewHolder.mPager;
        //修改ViewPager滑动速度
        try {
            // ViewPager's scroller is a private field, so it is replaced by reflection; its own
            // smoothScroll calls then go through FixedSpeedScroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            FixedSpeedScroller scroller =
                    new FixedSpeedScroller(viewPager.getContext(), new AccelerateInterpolator());
            field.set(viewPager, scroller);
            scroller.setmDuration(300);
        } catch (Exception e) {
            // If the field cannot be found or set, the pager keeps its default scroller and the
            // banner still works at the default speed.
            e.printStackTrace();
        }

        // setData notifies the adapter, so every page is rebuilt from the new banner list before
        // the page is set below.
        bannerViewHolder.mAdapter.setData(newsBannerBean.getBanners());
        bannerViewHolder.mPager.setOffscreenPageLimit(3); //设置相邻左右页面个数
        bannerViewHolder.mPager.setPageMargin(20); //设置页间距
        // Page 1 shows banner 1 % size: with three banners it shows the second one, and with one
        // banner it shows that banner again.
        bannerViewHolder.mPager.setCurrentItem(1); //开始位置;
        // The timer is created only once while the pager is attached: isStart turns false here and
        // is set back only when the pager detaches and the timer is cancelled, so later binds
        // start no second timer. It is skipped when there is only one
        // banner. It first fires after 10 s and then every 10 s on the timer thread, and the
        // message moves the page change onto the handler's looper.
        if (newsBannerBean.getBanners().size() > 1 && isStart) {
            startTimer();
        }
    }

    /**
     * Must run on the thread that owns the handler's looper only for the message; the TimerTask
     * itself runs on the Timer's own thread.
     */
    private void startTimer() {
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                 handler.sendEmptyMessage(1);
            }
        }, 10000, 10000);
        isStart = false;
    }
    /**
     * Creates its MyAdapter once with an empty list; binds replace the data, not the adapter.
     */
    class BannerViewHolder extends AbstractViewHolder {
        public ViewPager mPager;
        public MyAdapter mAdapter;

        public BannerViewHolder(View itemView) {
            super(itemView);
            mPager = itemView.findViewById(R.id.vp_recommend);
            mAdapter = new MyAdapter(new ArrayList<NewsListBean>());
            mPager.setAdapter(mAdapter);
            // Ties the timer to the pager's window attachment, so scrolling a banner off screen
            // stops it and scrolling it back restarts it.
            mPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // mAdapter.list is the list given in the last setData, so a single banner
                    // never starts the timer here either.
                    if (isStart && mAdapter.list.size() > 1) {
                        startTimer();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer = null;
                    }
                    // Drops an advance message that was already queued, so no page change happens
                    // after detaching.
                    handler.removeMessages(1);
                    isStart = true;
                }
            });
        }
    }



    /**
     * Pages are built on demand from list and are never cached; each instantiateItem inflates a
     * new view.
     */
    class MyAdapter extends PagerAdapter {

        public List<NewsListBean> list;
        public MyAdapter(List<NewsListBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // Three banners give 300 pages, so page 7 shows banner 1. An empty list gives 0 pages.
            return list.size() * 100;  //通过取余的方式来伪装成无限多个元素
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps the virtual page to a real banner by remainder; instantiateItem is only called
            // when getCount is above zero, so size is never 0 here.
            int tempPosition = position%list.size();
            View itemView = mInflater.inflate(R.layout.item_news_banner, container, false);
            TextView tvTitle = itemView.findViewById(R.id.tv_title);
            ImageView ivImage = itemView.findViewById(R.id.iv_image);
            List<String> listPicUrl = list.get(tempPosition).getListPicUrl();
            // Only the first picture URL is used; if there is none, the image view keeps its
            // layout's look and only the title is set.
            if (listPicUrl!=null && !listPicUrl.isEmpty())
                MyGlideUtils.loadIvRoundRectBitmap(mInflater.getContext(), listPicUrl.get(0), ivImage, 15);

            tvTitle.setText(list.get(tempPosition).getTitle());
            container.addView(itemView);
            return itemView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and recreate every page on
            // notifyDataSetChanged rather than keep old views.
            return POSITION_NONE;
        }

        /**
         * Keeps the given list reference itself; every page is rebuilt on notify, so the new data
         * shows at once.
         */
        public void setData(List<NewsListBean> list) {
            this.list = list;
            notifyDataSetChanged();
            LogUtil.d("notify");
        }
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the delegate. It ignores msg.what and advances the shared viewPager by one page each time.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);

        }
    };
    /**
     * True while no timer is running for the attached pager; startTimer clears it, and a detach
     * sets it back.
     */
    private boolean isStart = true;

    /**
     * Forces one scroll duration no matter what duration ViewPager asks for; it starts at 1500 ms
     * until setmDuration changes it.
     */
    public class FixedSpeedScroller extends Scroller {
        private int mDuration = 1500;


        public FixedSpeedScroller(Context context) {
            super(context);

        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);

        }

        /**
         * Both overloads pass mDuration on, so a ViewPager smooth scroll of any length takes the
         * same time, 300 ms as set in onBindViewHolder.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead

            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        public void setmDuration(int time) {
            mDuration = time;
        }

        public int getmDuration() {
            return mDuration;
        }

    }
}
