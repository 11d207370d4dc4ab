/*
 * Binds news entries of list type 1 into a text-only row. The row's title, source, date, list mark
 * and tap handlers are set up through NewsListUtil, and one of those handlers receives mListener.
 * The date always goes into tv_num. Whether the date or the source is visible depends on showFrom
 * and on whether the creation time falls on today. The keyword and showFrom are settings for the
 * whole delegate and apply on each bind.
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
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.util.NewsListUtil;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.TimeUtil;

public class NoPicAdapterDelegate extends AdapterDelegate<List> {
    private String mKeyWord;

    public void setListener(OnCustomClickListener listener) {
        mListener = listener;
    }

    private OnCustomClickListener mListener;

    public NoPicAdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        Object item = items.get(position);
        // Rejects null entries and NewsListBean items of any other list type.
        return item != null && item.getClass().isAssignableFrom(NewsListBean.class) &&
                ((NewsListBean) item).getListType() == 1;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new NoPicViewHolder(mInflater.inflate(R.layout.item_newslist_nopic,
                parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List items, int position,
                                    @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List<Object> payloads) {

        NewsListBean item = (NewsListBean) items.get(position);
        NoPicViewHolder noPicViewHolder = (NoPicViewHolder) holder;

        NewsListUtil.setColorKeyWord(noPicViewHolder.tv_title, item.getTitle(), mKeyWord);
        NewsListUtil.setNewsDate(noPicViewHolder.tv_num, item.getCreateTime());
        noPicViewHolder.tv_from.setText(item.getFrom());

        NewsListUtil.setNewsListMark(noPicViewHolder.itemView, item.getMark());
        // This is the only helper here that receives the click listener, along with the item and
        // its bind-time position.
        NewsListUtil.setLoseListener(noPicViewHolder.itemView, item,position, mListener);

        //字体大小设定
        NewsListUtil.setNewsTitleTextSize(noPicViewHolder.tv_title);

        NewsListUtil.setNewsJump(noPicViewHolder.itemView, item);
        NewsListUtil.setCollectView(noPicViewHolder.itemView, position);

        // With showFrom true, the date shows only for items created today, and tv_from visibility
        // is left unchanged. With showFrom false, exactly one of the two labels shows: the date
        // for items created today, the source otherwise. An item created yesterday with showFrom
        // false, for example, shows only its source.
        if (showFrom) {
            if (TimeUtil.isToday(item.getCreateTime())) {
                noPicViewHolder.tv_num.setVisibility(View.VISIBLE);
            } else {
                noPicViewHolder.tv_num.setVisibility(View.GONE);
            }
        } else {
            if (TimeUtil.isToday(item.getCreateTime())) {
                noPicViewHolder.tv_num.setVisibility(View.VISIBLE);
                noPicViewHolder.tv_from.setVisibility(View.GONE);
            } else {
                noPicViewHolder.tv_num.setVisibility(View.GONE);
                noPicViewHolder.tv_from.setVisibility(View.VISIBLE);
            }
        }



    }

    /**
     * Read on every bind. It defaults to false, which is the branch that also toggles the source
     * label.
     */
    private boolean showFrom = false;

    public void setShowFrom(boolean showFrom) {
        this.showFrom = showFrom;
    }

    /**
     * Null until set, and handed to the title helper on each bind.
     */
    public void setKeyWord(String keyWord) {
        mKeyWord = keyWord;
    }

    /**
     * Looks up the row's views once per inflated layout, so binding does no view lookups.
     */
    static class NoPicViewHolder extends AbstractViewHolder {
        public TextView tv_title;
        public TextView tv_num;
        public TextView tv_from;
        public TextView tv_comment_num;
        public TextView tv_state;
        private ImageView iv_lose;


        public NoPicViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) getView(R.id.tv_title);
            tv_num = (TextView) getView(R.id.tv_num);
            tv_from = (TextView) getView(R.id.tv_from);
            tv_comment_num = (TextView) getView(R.id.tv_comment_num);
            tv_state = (TextView) getView(R.id.tv_state);
            iv_lose = (ImageView) getView(R.id.iv_lose);
        }
    }
}
