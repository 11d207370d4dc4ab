/*
 * Binds news list items whose list type is 6 as video rows. It shows the title, source, date, a
 * cover image and a state mark. Before the adapter calls onBindViewHolder, isForViewType must
 * accept the position, because the bind method casts the item to NewsListBean without a check.
 * Clicks on the cover go to the listener given through setListener. Clicks on the whole row are
 * wired by NewsListUtil helpers. At the end of each bind, the date and the source are shown one at
 * a time, depending on whether the item was created today.
 */
package com.ixberix.yingji.adapter.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.MediaBean;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.util.NewsListUtil;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.MyGlideUtils;
import net.obvitra.common.util.StrParseUtil;
import net.obvitra.common.util.TimeUtil;

public class ListVideoAdapterDelegate extends AdapterDelegate<List> {

    /**
     * View references are looked up once per holder, so each recycled holder reuses them across
     * binds.
     */
    static class NewsListVideoViewHolder extends AbstractViewHolder {
        public TextView tv_title = getView(R.id.tv_title);
        public TextView tv_num = getView(R.id.tv_num);
        public TextView tv_from = getView(R.id.tv_from);
        public TextView tv_video_time = getView(R.id.tv_video_time);
        public TextView tv_state = getView(R.id.tv_state);
        public ImageView iv_pic = getView(R.id.iv_pic);
        public ImageView iv_play = getView(R.id.iv_play);

        public NewsListVideoViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * This may be null. The cover click checks for null before calling it, so clicks before
     * setListener do nothing.
     */
    private OnCustomClickListener mListener;

    public void setListener(OnCustomClickListener listener) {
        this.mListener = listener;
    }

    public ListVideoAdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    /**
     * The isAssignableFrom test passes only when the item's runtime class is NewsListBean itself
     * or a superclass of it, so a subclass of NewsListBean is not matched. The cast after && is
     * reached only when the class test passed.
     */
    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        // list type 6 is the video item
        return items.get(position).getClass().isAssignableFrom(NewsListBean.class)&&((NewsListBean) items.get(position)).getListType()==6;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new NewsListVideoViewHolder(mInflater.inflate(R.layout.item_newslist_video, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        NewsListBean bean = (NewsListBean) items.get(position);
        NewsListVideoViewHolder newsListVideoViewHolder = (NewsListVideoViewHolder) holder;
        newsListVideoViewHolder.tv_title.setText(bean.getTitle());
        // The video duration view is hidden on every bind, whatever the bean holds.
        newsListVideoViewHolder.tv_video_time.setVisibility(View.GONE);
        newsListVideoViewHolder.tv_from.setText(bean.getFrom());
        // The date is written into tv_num. Whether it is visible is decided later by the today
        // check, so the GONE just below is only a reset.
        NewsListUtil.setNewsDate(newsListVideoViewHolder.tv_num, bean.getCreateTime());
        NewsListUtil.setLoseListener(newsListVideoViewHolder.itemView, bean, position, mListener);
        newsListVideoViewHolder.tv_num.setVisibility(View.GONE);
        MediaBean videoBean = bean.getVideoUrl();
        if (videoBean != null) {
            // The picture field can hold several URLs separated by commas, and only the first is
            // loaded. For example, "a.jpg,b.jpg" loads a.jpg.
            List<String> picUrlList = StrParseUtil.splitByOperator(videoBean.getPicUrl(), ",");
            MyGlideUtils.loadIvCenterCrop(mInflater.getContext(), picUrlList.get(0), newsListVideoViewHolder.iv_pic, R.mipmap.bg_preloadbig);
            newsListVideoViewHolder.iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The position is the one captured at bind time, not a value looked up at
                        // click time.
                        mListener.onCustomerListener(v, position);
                    }
                }
            });
        }


        byte mark = bean.getMark();
        NewsListUtil.setNewsListMark(newsListVideoViewHolder.tv_state, mark);
        NewsListUtil.setNewsTitleTextSize(newsListVideoViewHolder.tv_title);


        NewsListUtil.setNewsJump(newsListVideoViewHolder.itemView, bean);

            NewsListUtil.setCollectView(newsListVideoViewHolder.itemView, position);


        // tv_num holds the date set above and tv_from holds the source, and exactly one of them is
        // visible after this step. For an item created today, the date shows and the source hides.
        // For an older item, the reverse happens.
        if (TimeUtil.isToday(bean.getCreateTime())) {
            newsListVideoViewHolder.tv_num.setVisibility(View.VISIBLE);
            newsListVideoViewHolder.tv_from.setVisibility(View.GONE);
        } else {
            newsListVideoViewHolder.tv_num.setVisibility(View.GONE);
            newsListVideoViewHolder.tv_from.setVisibility(View.VISIBLE);
        }
    }


}
