/*
 * Renders a news-list item of list type 101 as a row with a title, an optional more link and a
 * horizontal ViewPager of the item's nested news list. Each holder owns one MyAdapter, created
 * with an empty list. On bind, the nested list goes to it through setData, the pager is configured
 * and reset to its first page, and a RecommendInitEvent with the pager, row position and item id
 * is posted on the default EventBus. The viewPager field keeps the pager that was bound last.
 * ZoomOutPageTransformer and FixedSpeedScroller are page-scaling and fixed-duration scrolling
 * helpers.
 */
package com.ixberix.yingji.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.eventbus.RecommendInitEvent;
import com.ixberix.yingji.util.NewsListUtil;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.DensityUtil;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.MyGlideUtils;
import net.obvitra.common.util.MyViewUtil;

import org.greenrobot.eventbus.EventBus;

public class RecommendNewsListAdapterDelegate extends AdapterDelegate<List> {

    private OnCustomClickListener mListener;
    /**
     * Overwritten on every bind, so it refers only to the most recently bound row's pager.
     */
    ViewPager viewPager;

    public void setListener(OnCustomClickListener listener) {
        this.mListener = listener;
    }

    public RecommendNewsListAdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        // isAssignableFrom on the item's class matches NewsListBean itself but not its subclasses;
        // list type 101 then selects this row.
        Object item = items.get(position);
        if (item.getClass().isAssignableFrom(NewsListBean.class)) {
            if (((NewsListBean) item).getListType() == 101) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new RecommendSubscriptionViewHolder(mInflater.inflate(R.layout.item_newslist_recommend, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List items, final int finalPosition, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        RecommendSubscriptionViewHolder viewHolder = (RecommendSubscriptionViewHolder) holder;
        // The holder is marked not recyclable, so each such row keeps its own pager and adapter
        // instead of being reused for another item.
        holder.setIsRecyclable(false);
        NewsListBean newsOrMemberBean = (NewsListBean) items.get(finalPosition);
        viewHolder.tv_title.setText(newsOrMemberBean.getTitle());
        List<NewsListBean> newsList = newsOrMemberBean.getmNewsList();
        viewPager = viewHolder.viewPager;
        // A positive show type reveals the more link and makes it jump to this item; zero or a
        // negative value hides it.
        if (newsOrMemberBean.getShowType() > 0) {
            viewHolder.tv_more.setVisibility(View.VISIBLE);
            NewsListUtil.setNewsJump(viewHolder.tv_more, newsOrMemberBean);
        } else {
            viewHolder.tv_more.setVisibility(View.GONE);
        }
        NewsListUtil.setNewsJump(viewHolder.tv_title, newsOrMemberBean);
        NewsListUtil.setNewsSet(viewHolder.iv_news_shape, "list", mInflater.getContext());
        // setData calls notifyDataSetChanged, and because getItemPosition returns POSITION_NONE,
        // every existing page is rebuilt from the new list.
        viewHolder.myAdapter.setData(newsList);
        // Up to 20 pages on each side of the current page stay alive, pages get a 20-pixel gap,
        // and the pager then returns to page 0.
        viewHolder.viewPager.setOffscreenPageLimit(20);
        viewHolder.viewPager.setPageMargin(20);
        viewHolder.viewPager.setCurrentItem(0);
        // Subscribers receive this row's pager, adapter position and item id once binding has
        // finished.
        RecommendInitEvent event = new RecommendInitEvent();
        event.viewPager = viewHolder.viewPager;
        event.pagerPosition = finalPosition;
        event.id = newsOrMemberBean.getId();
        EventBus.getDefault().post(event);

    }

    /**
     * viewPager动画
     * 实现远小近大的效果
     */
    class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.85f;
        private static final float MAX_SCALE = 1.0f;

        /**
         * At position 1 or less, the scale is MIN_SCALE plus closeness to centre times the 0.15
         * range: 0 gives 1.0, 0.5 gives 0.925, -1 gives 0.85, and -2 gives 0.70. Right-side pages
         * shift left by twice the factor in pixels and left-side pages shift right, while the
         * centred page stays put. Pages beyond 1 stay at MIN_SCALE.
         */
        @Override
        public void transformPage(View view, float position) {
            if (position <= MAX_SCALE) {
                float scaleFactor = MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
                view.setScaleX(scaleFactor);
                if (position > 0) {
                    view.setTranslationX(-scaleFactor * 2);
                } else if (position < 0) {
                    view.setTranslationX(scaleFactor * 2);
                }

                view.setScaleY(scaleFactor);
            } else { // (1,+Infinity]
                view.setScaleX(MIN_SCALE);
                view.setScaleY(MIN_SCALE);
            }
        }
    }


    class RecommendSubscriptionViewHolder extends AbstractViewHolder {
        ViewPager viewPager;
        TextView tv_title;
        TextView tv_more;
        ImageView iv_news_shape;
        /**
         * Built once per holder with an empty list and attached to viewPager here; binds only swap
         * its data.
         */
        MyAdapter myAdapter;

        public RecommendSubscriptionViewHolder(View itemView) {
            super(itemView);
            viewPager = (ViewPager) itemView.findViewById(R.id.vp_recommend);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_more = (TextView) itemView.findViewById(R.id.tv_more);
            iv_news_shape = (ImageView) itemView.findViewById(R.id.iv_news_shape);
            myAdapter = new MyAdapter(new ArrayList<NewsListBean>());
            viewPager.setAdapter(myAdapter);
        }
    }


    public class MyAdapter extends PagerAdapter {
        List<NewsListBean> list;

        public MyAdapter(List<NewsListBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public float getPageWidth(int position) {
            // Each page is 176dp wide relative to the window width in dp
            return 176.0f / DensityUtil.px2dip(MyViewUtil.getWindowWidth(mInflater.getContext()));
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so the view and its key are matched by
            // identity.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Each notifyDataSetChanged destroys and recreates every page instead of keeping
            // existing ones.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final NewsListBean bean = list.get(position);
            View view = mInflater.inflate(R.layout.item_list_recommend, container, false);
            ImageView pic_news_model_item = (ImageView) view.findViewById(R.id.iv_pic);
            TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
            TextView tv_news_model_news_title = (TextView) view.findViewById(R.id.tv_title);
            ImageView tv_play = (ImageView) view.findViewById(R.id.tv_play);
            // The picture loads only when at least one list picture exists; otherwise the inflated
            // view keeps its layout default.
            if (bean.getListPicUrl() != null && bean.getListPicUrl().size() > 0) {
                MyGlideUtils.loadIvRoundRectBitmap(mInflater.getContext(), bean.getListPicUrl().get(0), pic_news_model_item, 15);
            }
            // The play icon and time appear only when the video's time text is present and
            // non-empty.
            if (bean.getVideoUrl() != null && bean.getVideoUrl().getTime() != null && !bean.getVideoUrl().getTime().equals("")) {
                tv_play.setVisibility(View.VISIBLE);
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(bean.getVideoUrl().getTime());
            } else {
                tv_play.setVisibility(View.GONE);
                tv_time.setVisibility(View.GONE);
            }
            // A non-null push time replaces the text set above, even when tv_time has just been
            // hidden.
            if (list.get(position).getPushTime() != null) {
                tv_time.setText(list.get(position).getPushTime());
            }
            tv_news_model_news_title.setText(list.get(position).getTitle());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the bean this page was built for.
                    IntentUtil.startIntent(mInflater.getContext(), bean.getIntent(mInflater.getContext()));
                }
            });
            // The view is added here and returned as the key; destroyItem removes that same view.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public void setData(List<NewsListBean> list) {
            // Replaces the current list and asks the pager to rebuild its pages.
            this.list = list;
            notifyDataSetChanged();
            LogUtil.d("notify");
        }
    }


    public class FixedSpeedScroller extends Scroller {

        /**
         * Duration in milliseconds used by both startScroll overloads; 1500 unless changed through
         * setmDuration.
         */
        private int mDuration = 1500;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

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
            // Applies only to scrolls started after this call.
            mDuration = time;
        }

        public int getmDuration() {
            return mDuration;
        }
    }
}
