/*
 * Renders a list row whose VideoBean of type 101 carries a nested list of videos, shown as a
 * horizontal ViewPager of narrow cards. onBindViewHolder pads that nested list with a placeholder
 * bean at each end, hands it to the holder's MyAdapter through setData, and installs a page
 * listener that steers selection away from the edge pages. MyAdapter builds one card view per
 * page, hides the two edge pages and opens the bean's intent when a card is tapped. The nested
 * list is changed in place and shared by reference between the bean and the pager adapter, so both
 * see the added placeholders.
 */
package com.ixberix.yingji.adapter.delegate.RecommendVideo;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.VideoBean;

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

public class RecommendVideoListAdapterDelegate extends AdapterDelegate<List> {
    private OnCustomClickListener mListener;
    /**
     * Pager of the most recently bound row; each bind overwrites it, so with several such rows it
     * refers only to the last one bound.
     */
    ViewPager viewPager;

    public RecommendVideoListAdapterDelegate(LayoutInflater layoutInflater) {
        super(layoutInflater);
    }

    public void setListener(OnCustomClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        // Matches only items whose runtime class is exactly VideoBean, because for a subclass
        // isAssignableFrom(VideoBean.class) is false; the cast below therefore cannot fail.
        Object o = items.get(position);
        if (!o.getClass().isAssignableFrom(VideoBean.class)) {
            return false;
        }
        return ((VideoBean) o).getmType() == (101);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new RecommendSubscriptionViewHolder(mInflater.inflate(R.layout.item_videolist_recommend, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        RecommendSubscriptionViewHolder recommchendSubscriptionViewHolder = (RecommendSubscriptionViewHolder) holder;
        // The holder is marked not recyclable, so RecyclerView does not reuse this pager and its
        // listener for another position.
        holder.setIsRecyclable(false);
        // The bean's own list is used and changed directly; getmVideoList must return a non-null
        // list here or the contains call throws.
        List newsListBeans = ((VideoBean) items.get(position)).getmVideoList();
        viewPager = recommchendSubscriptionViewHolder.viewPager;

        // Placeholder items at both ends of the list; their pages are hidden
        VideoBean videoListBeanQ = new VideoBean();
        videoListBeanQ.setId("101");
        VideoBean videoListBeanH = new VideoBean();
        videoListBeanH.setId("102");
        // contains compares through VideoBean.equals, so whether a second bind of the same bean
        // adds the placeholders again depends on how that method compares beans.
        if (!newsListBeans.contains(videoListBeanQ))
            newsListBeans.add(0, videoListBeanQ);
        if (!newsListBeans.contains(videoListBeanH))
            newsListBeans.add(videoListBeanH);

        // Bind can run again on the same pager, so earlier listeners are dropped before adding one
        // that captures this bind's list.
        recommchendSubscriptionViewHolder.viewPager.clearOnPageChangeListeners();
        recommchendSubscriptionViewHolder.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                LogUtil.d("pageid = " + position + "---" + newsListBeans.size());
                // Index 0 holds the hidden front placeholder, so selecting it jumps to the first
                // real card.
                if (position == 0)
                    recommchendSubscriptionViewHolder.viewPager.setCurrentItem(1);
                // The trailing placeholder sits at size-1 and selecting size-2 moves back one
                // page. Example: 5 videos plus 2 placeholders give size 7, so selecting page 5
                // moves to page 4.
                if (position == newsListBeans.size() - 2) {
                    recommchendSubscriptionViewHolder.viewPager.setCurrentItem(position - 1);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        recommchendSubscriptionViewHolder.myAdapter.setData(newsListBeans);
        // Keeps up to 20 pages on each side of the current one built, so short lists stay
        // instantiated while swiping; the margin below is 20 pixels between pages.
        recommchendSubscriptionViewHolder.viewPager.setOffscreenPageLimit(20);
        recommchendSubscriptionViewHolder.viewPager.setPageMargin(20);
        // Resets to the front placeholder and then moves to index 1, which leaves the first real
        // card selected.
        recommchendSubscriptionViewHolder.viewPager.setCurrentItem(0);
        viewPager.setCurrentItem(1);
    }

    /**
     * Each holder creates one MyAdapter with an empty list and attaches it once; each bind swaps
     * in the row's list through setData.
     */
    class RecommendSubscriptionViewHolder extends AbstractViewHolder {
        ViewPager viewPager;
        MyAdapter myAdapter;
        ImageView iv_news_shape;

        public RecommendSubscriptionViewHolder(View itemView) {
            super(itemView);
            viewPager = (ViewPager) itemView.findViewById(R.id.vp_recommend);
            iv_news_shape = (ImageView) itemView.findViewById(R.id.iv_news_shape);
            myAdapter = new MyAdapter(new ArrayList<VideoBean>());
            viewPager.setAdapter(myAdapter);
        }
    }


    /**
     * Pager adapter whose page objects are the views themselves: instantiateItem returns the
     * inflated view, isViewFromObject compares by identity and destroyItem removes that same view.
     */
    public class MyAdapter extends PagerAdapter {
        List<VideoBean> list;

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        /**
         * Example: if the window is 360dp wide this returns 176/360, about 0.49, so roughly two
         * cards fit side by side.
         */
        @Override
        public float getPageWidth(int position) {
            // Each page is 176dp wide, as a fraction of the screen width
            return (float) 176 / DensityUtil.px2dip(MyViewUtil.getWindowWidth(mInflater.getContext()));
        }

        public MyAdapter(List<VideoBean> list) {
            this.list = list;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // getCount equals list.size, so the modulo leaves position unchanged for every index
            // the pager asks for.
            int finalPosition = position % list.size();
            VideoBean listBean = list.get(finalPosition);
            View view = mInflater.inflate(R.layout.item_list_recommend, container, false);
            ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            ImageView tv_play = (ImageView) view.findViewById(R.id.tv_play);
            // With no video data the URL passed to the loader is null, and the play icon and time
            // label are hidden below.
            String url = listBean.getVideoUrl() != null ? listBean.getVideoUrl().getPicUrl() : null;
            MyGlideUtils.loadIvRoundRectBitmap(mInflater.getContext(), url, iv_pic, 15);
            if (listBean.getVideoUrl()!=null&&listBean.getVideoUrl().getTime() != null && !listBean.getVideoUrl().getTime().equals("")) {
                tv_play.setVisibility(View.VISIBLE);
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(listBean.getVideoUrl().getTime());

            } else {
                tv_play.setVisibility(View.GONE);
                tv_time.setVisibility(View.GONE);
            }

            tv_title.setText(list.get(finalPosition).getNewsTitle());
            // The click reads the bean again by finalPosition from the adapter's current list, so
            // it opens whatever bean sits at that index when tapped.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtil.startIntent(mInflater.getContext(), list.get(finalPosition).getIntent(mInflater.getContext()));
                }
            });
            // The first and last indexes hold the placeholders and become GONE; the second check
            // hides the last one and makes every middle page visible again, leaving index 0
            // hidden.
            if (finalPosition == 0) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }

            if (finalPosition == list.size() - 1) {
                view.setVisibility(View.GONE);
            } else if (finalPosition != 0) {
                view.setVisibility(View.VISIBLE);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * The list is kept by reference. getItemPosition returns POSITION_NONE, so pages that
         * already exist are rebuilt after the notify.
         */
        public void setData(List<VideoBean> list) {
            this.list = list;
            notifyDataSetChanged();
            LogUtil.d("notify");
        }
    }
}
