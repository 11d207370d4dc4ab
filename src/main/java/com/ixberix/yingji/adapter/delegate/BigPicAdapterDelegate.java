/*
 * Binds a news item of list type 3 into a card with a large picture, title, source and time. The
 * title gets highlighting for the search keyword set by setKeyWord. The picture URL is stored as a
 * tag on the image view before loading, and the load callback compares against that tag, so a
 * recycled holder does not show a picture that finished loading for an older item. Whether the
 * date or the source line is visible depends on showFrom and on whether the item was created
 * today.
 */
package com.ixberix.yingji.adapter.delegate;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.util.NewsListUtil;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.MyGlideUtils;
import net.obvitra.common.util.MyViewUtil;
import net.obvitra.common.util.TimeUtil;

/**
 * 大图片类型的item
 */
public class BigPicAdapterDelegate extends AdapterDelegate<List> {
    /**
     * When true the source line stays as it is, and only the date depends on the day; when false
     * the date and the source replace each other.
     */
    private boolean showFrom = false;
    private OnCustomClickListener mListener;
    public void setListener(OnCustomClickListener listener) {
        this.mListener = listener;
    }
    private String mKeyWord;
    public void setKeyWord(String keyWord) {
        this.mKeyWord = keyWord;
    }

    public BigPicAdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    /**
     * Matches only NewsListBean elements whose list type is 3; other list types are left to the
     * other delegates.
     */
    @Override
    protected boolean isForViewType(@NonNull List items, int position) {

        Object o = items.get(position);
        if (o.getClass().isAssignableFrom(NewsListBean.class) && ((NewsListBean) o).getListType() == 3) {
            return true;
        } else {
            return false;
        }
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new BigPicViewHolder(mInflater.inflate(R.layout.item_newslist_big_pic, parent, false));
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onBindViewHolder(@NonNull List list, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        NewsListBean newsListBean = (NewsListBean) list.get(position);
        BigPicViewHolder bigPicViewHolder = (BigPicViewHolder) holder;
        bigPicViewHolder.tv_from.setText(newsListBean.getFrom());
        bigPicViewHolder.tv_title.setText(newsListBean.getTitle());
        NewsListUtil.setColorKeyWord(bigPicViewHolder.tv_title, newsListBean.getTitle(), mKeyWord);
        NewsListUtil.setNewsDate(bigPicViewHolder.tv_num, newsListBean.getCreateTime());
        NewsListUtil.setNewsListMark(bigPicViewHolder.itemView, newsListBean.getMark());
        NewsListUtil.setNewsTitleTextSize(bigPicViewHolder.tv_title);
        NewsListUtil.setLoseListener(bigPicViewHolder.itemView, newsListBean, position, mListener);

        MyViewUtil.setViewRatio(bigPicViewHolder.itemView.getContext(), bigPicViewHolder.iv_pic, 16, 16, 9);
        final List<String> listPicUrl = newsListBean.getListPicUrl();
        // Clears the tag first so an item without pictures also cancels the check made by a
        // callback still running for this holder's previous item.
        bigPicViewHolder.iv_pic.setTag(R.id.iv_pic, null);
        if (listPicUrl != null && !listPicUrl.isEmpty()) {
            final String string = listPicUrl.get(0);
            // The preload background shows behind the image view until the picture is drawn.
            bigPicViewHolder.iv_pic.setBackgroundResource(R.mipmap.bg_preloadbig);
            bigPicViewHolder.iv_pic.setTag(R.id.iv_pic, string);
            // The listener only learns that the picture is ready; it then loads it into the view
            // itself, choosing the GIF or plain path.
            MyGlideUtils.loadIvListener(mInflater.getContext(), string, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false lets Glide handle the failure in its usual way, so the
                    // preload background stays.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Posted to the view's thread so the tag check and the new load run where view
                    // changes are allowed.
                    bigPicViewHolder.iv_pic.post(new Runnable() {
                        @Override
                        public void run() {
                            // If the holder was bound to another item in the meantime, its tag
                            // holds a different URL and this result is dropped.
                            if (!string.equals(bigPicViewHolder.iv_pic.getTag(R.id.iv_pic))) {
                                return;
                            }
                            if (string.endsWith(".gif")) {
                                MyGlideUtils.loadIvRoundRectGIFWithHolder(mInflater.getContext(), string, bigPicViewHolder.iv_pic);
                            } else {
                                MyGlideUtils.loadIv(mInflater.getContext(), string, bigPicViewHolder.iv_pic);
                            }
                        }
                    });
                    // Returning true tells Glide the listener has handled the resource, so Glide
                    // does not set it on the target itself.
                    return true;
                }
            }, Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
        NewsListUtil.setNewsJump(bigPicViewHolder.itemView, newsListBean);
        NewsListUtil.setCollectView(bigPicViewHolder.itemView, position);
        // For an item from today, both branches show the date; for an older item, the date is
        // hidden and, only when showFrom is false, the source is shown.
        if (showFrom) {
            if (TimeUtil.isToday(newsListBean.getCreateTime())) {
                bigPicViewHolder.tv_num.setVisibility(View.VISIBLE);
            } else {
                bigPicViewHolder.tv_num.setVisibility(View.GONE);
            }
        } else {
            if (TimeUtil.isToday(newsListBean.getCreateTime())) {
                bigPicViewHolder.tv_num.setVisibility(View.VISIBLE);
                bigPicViewHolder.tv_from.setVisibility(View.GONE);
            } else {
                bigPicViewHolder.tv_num.setVisibility(View.GONE);
                bigPicViewHolder.tv_from.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setShowFrom(boolean showFrom) {
        this.showFrom = showFrom;
    }

    static class BigPicViewHolder extends AbstractViewHolder {

        public TextView tv_title;
        public TextView tv_num;
        public TextView tv_from;
        public TextView tv_state;
        public ImageView iv_pic;

        public BigPicViewHolder(View itemView) {
            super(itemView);
            tv_title = getView(R.id.tv_title);
            tv_num = getView(R.id.tv_num);
            tv_from = getView(R.id.tv_from);
            tv_state = getView(R.id.tv_state);
            iv_pic = getView(R.id.iv_pic);
        }
    }
}
