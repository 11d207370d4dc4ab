/*
 * Binds news entries of list type 102 into a row without a picture that shows a title, a source
 * and a date. The title is passed to NewsListUtil.setColorKeyWord together with the keyword given
 * to setKeyWord. The showFrom flag decides whether the date gets its own label or replaces the
 * source text.
 */
package com.ixberix.yingji.adapter.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.util.NewsListUtil;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.delegate.AdapterDelegate;

public class NewsUpdateAdapterDelegate extends AdapterDelegate<List> {


    public NewsUpdateAdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }


    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        Object item = items.get(position);
        // Null entries are rejected first, so a gap in the list returns false instead of throwing.
        return item != null && item.getClass().isAssignableFrom(NewsListBean.class) &&
                ((NewsListBean) item).getListType() == 102;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new NoPicViewHolder(mInflater.inflate(R.layout.item_newslist_newsupdate,
                parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List items, int position,
                                    @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List<Object> payloads) {

        NewsListBean item = (NewsListBean) items.get(position);
        NoPicViewHolder noPicViewHolder = (NoPicViewHolder) holder;

        NewsListUtil.setColorKeyWord(noPicViewHolder.tv_title, item.getTitle(), mKeyWord);
        // Hidden at the start of every bind so a recycled row does not keep the date label from an
        // earlier showFrom pass.
        noPicViewHolder.tv_num.setVisibility(View.GONE);
        noPicViewHolder.tv_from.setText(item.getFrom());

        NewsListUtil.setNewsListMark(noPicViewHolder.itemView, item.getMark());

        //字体大小设定
        NewsListUtil.setNewsTitleTextSize(noPicViewHolder.tv_title);

        NewsListUtil.setNewsJump(noPicViewHolder.itemView, item);
        NewsListUtil.setCollectView(noPicViewHolder.itemView, position);

        // With showFrom true, the date goes to tv_num and the source stays in tv_from. With it
        // false, the date is written into tv_from, replacing the source text set above, and tv_num
        // stays hidden.
        if (showFrom) {
            noPicViewHolder.tv_num.setVisibility(View.VISIBLE);
            NewsListUtil.setNewsDate(noPicViewHolder.tv_num, item.getCreateTime());
        } else {
            NewsListUtil.setNewsDate(noPicViewHolder.tv_from, item.getCreateTime());
        }
    }


    /**
     * Read on every bind, so changing it affects only rows bound afterwards.
     */
    private boolean showFrom = false;

    public void setShowFrom(boolean showFrom) {
        this.showFrom = showFrom;
    }

    /**
     * Null until setKeyWord is called, and passed as-is to the title helper.
     */
    private String mKeyWord;

    public void setKeyWord(String keyWord) {
        mKeyWord = keyWord;
    }

    /**
     * Caches the row's text views once per inflated layout, so binding does no view lookups.
     */
    static class NoPicViewHolder extends AbstractViewHolder {
        public TextView tv_title;
        public TextView tv_num;
        public TextView tv_from;
        public TextView tv_state;


        public NoPicViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) getView(R.id.tv_title);
            tv_num = (TextView) getView(R.id.tv_num);
            tv_from = (TextView) getView(R.id.tv_from);
            tv_state = (TextView) getView(R.id.tv_state);
        }
    }
}
