/*
 * Shows a list entry of type 103 as an auto-advancing carousel. The entry's nested news list feeds
 * a ViewPager whose adapter repeats the items a hundred times. A Timer ticks every eight seconds
 * into a Handler, which moves the pager to the next page. The fields viewPager, isStart and mTimer
 * belong to the delegate and are shared by all holders, so the timer drives whichever pager was
 * bound last. Binding or attaching a row starts the timer only while isStart is true; detaching
 * the row cancels it and resets isStart so it can start again.
 */
package com.ixberix.yingji.adapter.delegate;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.util.NewsListUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.MyGlideUtils;
import net.obvitra.common.util.MyViewUtil;

public class NewsListScrollPageAdapterDelegate extends AdapterDelegate<List> {

    public void setListener(OnCustomClickListener listener) {
        mListener = listener;
    }

    private OnCustomClickListener mListener;

    public NewsListScrollPageAdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        Object item = items.get(position);
        // Both the class match and list type 103 are required; a NewsListBean of any other type
        // returns false here.
        if (item.getClass().isAssignableFrom(NewsListBean.class) &&
                ((NewsListBean) item).getListType() == 103) {
            return true;
        } else {
            return false;
        }
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new RecommendSubscriptionViewHolder(mInflater.inflate(R.layout.item_banner,
                parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List items, int position,
                                    @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List<Object> payloads) {
        RecommendSubscriptionViewHolder recommendSubscriptionViewHolder = (RecommendSubscriptionViewHolder) holder;
        NewsListBean item = (NewsListBean) items.get(position);
        List<NewsListBean> newsList = item.getmNewsList();

        // Overwrites the shared field, so from now on the handler advances this holder's pager.
        viewPager = recommendSubscriptionViewHolder.viewPager;
        MyViewUtil.setViewRatio(mInflater.getContext(), recommendSubscriptionViewHolder.viewPager, 16, 9);
        // Replaces the page list on every bind and notifies the pager to refresh.
        recommendSubscriptionViewHolder.myAdapter.setData(newsList);
        // Keeps three pages on each side of the current one alive, so the neighbors are already
        // laid out for the overlap.
        recommendSubscriptionViewHolder.viewPager.setOffscreenPageLimit(3);

        // A negative margin of 50 px lets adjacent pages overlap the current one so that their
        // edges show.
        recommendSubscriptionViewHolder.viewPager.setPageMargin(-50);
        // Starting at page 1 rather than 0 leaves a page to the left. With 3 items, for example,
        // page 1 shows item 1 and page 0 (item 0) sits on its left.
        recommendSubscriptionViewHolder.viewPager.setCurrentItem(1);

        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        // 多于一条时启动定时翻页，只启动一次
        if (item.getmNewsList().size() > 1 && isStart) {

            startTimer();
        }

    }

    /**
     * Schedules ticks on the Timer's own thread, first after 8000 ms and then every 8000 ms.
     * Sending message 1 hands the page change to the Handler, because views must be changed on
     * their own thread. Clearing isStart stops later binds from creating a second Timer until a
     * detach resets it.
     */
    private void startTimer() {
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        }, 8000, 8000);
        isStart = false;
    }

    ViewPager viewPager;
    private boolean isStart = true;
    private Timer mTimer;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Adds one to the current page with no wraparound. With 3 items there are 300 pages,
            // so starting from page 1 the carousel runs 299 ticks, about 40 minutes, before it
            // stops at the end.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    };


    /**
     * Scales each page by its distance from the center: scale = 0.85 + (1 - |position|) * 0.15.
     * Position 0 gives 1.0 and position ±0.5 gives 0.925. Pages beyond 1 are fixed at 0.85, while
     * pages left of -1 still take the formula, so -2 gives 0.70.
     */
    class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.85f;
        private static final float MAX_SCALE = 1f;

        @Override
        public void transformPage(View view, float position) {
            if (position <= 1) {
                float scaleFactor = MIN_SCALE
                        + (1 - Math.abs(position))
                        * (MAX_SCALE - MIN_SCALE);
                view.setScaleX(scaleFactor);
                // Shifts side pages toward the center by twice their scale, about 2 px. A page at
                // exactly 0 keeps its previous translation.
                if (position > 0) {
                    view.setTranslationX(-scaleFactor * 2);
                } else if (position < 0) {
                    view.setTranslationX(scaleFactor * 2);
                }
                view.setScaleY(scaleFactor);
            } else {
                view.setScaleX(MIN_SCALE);
                view.setScaleY(MIN_SCALE);
            }
        }
    }


    /**
     * Creates one pager and one adapter per inflated row, starting with an empty list that setData
     * replaces on bind.
     */
    class RecommendSubscriptionViewHolder extends AbstractViewHolder {
        ViewPager viewPager;
        MyAdapter myAdapter;

        public RecommendSubscriptionViewHolder(View itemView) {
            super(itemView);
            viewPager = (ViewPager) itemView.findViewById(R.id.vp_recommend);
            myAdapter = new MyAdapter(new ArrayList<NewsListBean>());
            viewPager.setAdapter(myAdapter);
            // Ties the timer to window attachment. Reattaching a row with more than one item
            // restarts the timer. Detaching cancels the Timer, drops any queued tick and sets
            // isStart, so the next bind or attach creates a fresh Timer.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (isStart && myAdapter.list.size() > 1) {
                        startTimer();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer = null;
                    }
                    handler.removeMessages(1);
                    isStart = true;
                }
            });

        }
    }


    /**
     * Simulates an endless loop by reporting 100 times the real item count and mapping each
     * virtual position back with a modulo.
     */
    class MyAdapter extends PagerAdapter {

        public MyAdapter(List<NewsListBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // An empty list gives 0 pages, so the pager has nothing to build.
            return list.size() * 100;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // For example, 3 items and virtual position 7 give 7 % 3 = 1, the second item.
            position %= list.size();

            View view = mInflater.inflate(R.layout.item_newslist_page, container, false);

            TextView tv_state = (TextView) view.findViewById(R.id.tv_state);
            RelativeLayout rl_main = (RelativeLayout) view.findViewById(R.id.rl_main);
            ImageView iv_image = (ImageView) view.findViewById(R.id.iv_image);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            MyViewUtil.setViewRatio(mInflater.getContext(), iv_image, 16, 16, 9);//规定比例

            MyViewUtil.setViewRatio(mInflater.getContext(), rl_main, 16, 16, 9);//规定比例

            // The page image is always the first URL in the item's picture list.
            MyGlideUtils.loadIv(mInflater.getContext(), list.get(position).getListPicUrl().get(0), iv_image);
            NewsListUtil.setNewsJump(view, list.get(position));
            NewsListUtil.setNewsTopMark(view, list.get(position).getMark());

            // Only list type 11 shows the state label; every other type hides it.
            if (list.get(position).getListType() == 11) {
                tv_state.setVisibility(View.VISIBLE);
            } else {
                tv_state.setVisibility(View.GONE);
            }

            tv_title.setText(list.get(position).getTitle());
            // The page view is added here and returned as the page key. isViewFromObject then
            // matches it by identity, and destroyItem removes that same object.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager discard and rebuild every page after
            // notifyDataSetChanged instead of keeping stale ones.
            return POSITION_NONE;
        }

        List<NewsListBean> list;

        /**
         * Stores the given list reference rather than a copy, then notifies so the page count and
         * contents refresh.
         */
        public void setData(List<NewsListBean> list) {
            this.list = list;
            this.notifyDataSetChanged();
            LogUtil.d("notify");
        }
    }
}
