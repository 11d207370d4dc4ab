/*
 * Binds news-list items of list type 8 into a row with a title that has the current keyword
 * highlighted, a read count, an optional start time, a name and circular icon, a state label and a
 * cover picture. A delegating adapter uses isForViewType to route positions here. It then inflates
 * rows through onCreateViewHolder, which caches their views in OnLineVideoViewHolder, and fills
 * them in onBindViewHolder. mKeyWord is shared by all rows and is read at bind time, so a new
 * keyword shows only on rows bound after setKeyWord.
 */
package com.ixberix.yingji.adapter.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import net.obvitra.common.util.MyViewUtil;

public class OnLineVideoAdapterDelegate extends AdapterDelegate<List> {

    /**
     * Keyword passed with each title to NewsListUtil.setColorKeyWord; it is null until setKeyWord
     * is called.
     */
    private String mKeyWord;

    public void setKeyWord(String keyWord) {
        this.mKeyWord = keyWord;
    }

    public void setListener(OnCustomClickListener listener) {
        this.mListener = listener;
    }

    private OnCustomClickListener mListener;

    public OnLineVideoAdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        // isAssignableFrom is called on the item's class, so NewsListBean itself matches but its
        // subclasses do not; any other item falls through to false.
        Object item = items.get(position);
        if (item.getClass().isAssignableFrom(NewsListBean.class)) {
            if (((NewsListBean) item).getListType() == 8) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new OnLineVideoViewHolder(mInflater.inflate(R.layout.item_newslist_online_video, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // Only positions accepted by isForViewType reach this method, so both casts hold.
        NewsListBean mNewsItemBean = (NewsListBean) items.get(position);
        OnLineVideoViewHolder viewHolder = (OnLineVideoViewHolder) holder;
        // The text size is set first, and the keyword colouring runs after setText so it receives
        // the final title together with mKeyWord.
        NewsListUtil.setNewsTitleTextSize(viewHolder.tv_title);
        viewHolder.tv_title.setText(mNewsItemBean.getTitle());
        NewsListUtil.setColorKeyWord(viewHolder.tv_title, mNewsItemBean.getTitle(), mKeyWord);
        // String concatenation turns the read count into text before it is passed to setText.
        viewHolder.tv_num.setText(mNewsItemBean.getReadNum() + "");
        // Missing times and names are cleared because holders are reused; without the else
        // branches a recycled row would keep the previous item's text.
        if (mNewsItemBean.getmStartTime() != null) {
            viewHolder.tv_time.setText(mNewsItemBean.getmStartTime() + "");
        } else {
            viewHolder.tv_time.setText("");
        }
        if (mNewsItemBean.getmName() != null) {
            viewHolder.tv_name.setText(mNewsItemBean.getmName());
        } else {
            viewHolder.tv_name.setText("");
        }
        // With no icon, the view is cleared through MyGlideUtils and its drawable is dropped, so a
        // recycled row shows no icon left from an earlier item.
        if (mNewsItemBean.getmIcon() != null) {
            MyGlideUtils.loadIvCircleBitmap(mInflater.getContext(), mNewsItemBean.getmIcon(), viewHolder.iv_live);
        } else {
            MyGlideUtils.clear(mInflater.getContext(), viewHolder.iv_live);
            viewHolder.iv_live.setImageDrawable(null);
        }
        // The bean itself writes its state text into tv_type.
        mNewsItemBean.getLiveStateText(mInflater.getContext(), viewHolder.tv_type);
        MediaBean videoUrl = mNewsItemBean.getVideoUrl();
        // The root and the picture get the same ratio arguments on every bind.
        MyViewUtil.setViewRatio(mInflater.getContext(), viewHolder.rl_root, 16, 16, 9);
        MyViewUtil.setViewRatio(mInflater.getContext(), viewHolder.iv_pic, 16, 16, 9);
        // The video's own picture url is preferred. With no usable cover and an empty or null
        // picture list, the placeholder image is shown.
        if (videoUrl != null && !TextUtils.isEmpty(videoUrl.getPicUrl())) {
            MyGlideUtils.loadIvRoundRectBitmapHolder(mInflater.getContext(), videoUrl.getPicUrl(), R.mipmap.bg_preloadbig, viewHolder.iv_pic, 10);
        } else {
            // Fall back to the first list picture when the video has no cover
            List<String> listPicUrl = mNewsItemBean.getListPicUrl();
            if (listPicUrl != null && !listPicUrl.isEmpty()) {
                String picUrl = listPicUrl.get(0);
                MyGlideUtils.loadIvRoundRectBitmapHolder(mInflater.getContext(), picUrl, R.mipmap.bg_preloadbig, viewHolder.iv_pic, 10);
            } else {
                MyGlideUtils.clear(mInflater.getContext(), viewHolder.iv_pic);
                viewHolder.iv_pic.setImageResource(R.mipmap.bg_preloadbig);
            }
        }

        // Tap handling and the collect view are rebound on every bind; the collect view is keyed
        // by this adapter position.
        NewsListUtil.setNewsJump(viewHolder.itemView, mNewsItemBean);
        NewsListUtil.setCollectView(viewHolder.itemView, position);
    }

    static class OnLineVideoViewHolder extends AbstractViewHolder {
        public TextView tv_title;
        public TextView tv_num;
        public TextView tv_type;
        public TextView tv_name;
        public ImageView iv_pic;
        public RelativeLayout rl_root;
        public ImageView iv_live;
        public TextView tv_time;

        public OnLineVideoViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) getView(R.id.tv_title);
            tv_num = (TextView) getView(R.id.tv_num);
            tv_type = (TextView) getView(R.id.tv_type);
            tv_name = (TextView) getView(R.id.tv_name);
            iv_pic = (ImageView) getView(R.id.iv_pic);
            rl_root = (RelativeLayout) getView(R.id.rl_root);
            iv_live = (ImageView) getView(R.id.iv_live);
            tv_time = (TextView) getView(R.id.tv_time);
        }
    }
}
