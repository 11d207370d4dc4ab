/*
 * Renders hotline header entries, which are NewsListBean items with listType 10, as a single title
 * row. Every visual step goes through NewsListUtil: keyword highlighting, recommendation mark,
 * title size, detail-page jump and collect handling. These steps run in that order on each bind,
 * with the keyword last given to setKeyWord.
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

/**
 * 类描述：热线新闻列标题适配器
 */
public class HotPhoneHeaderAdapterDelegate extends AdapterDelegate<List> {
    /**
     * Null until setKeyWord is called. It is read again on every bind, so setting a new keyword
     * only affects rows bound afterwards.
     */
    private String mKeyWord;

    public void setKeyWord(String key) {
        mKeyWord = key;
    }

    public HotPhoneHeaderAdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        Object o = items.get(position);
        // The listType value 10 keeps this delegate apart from HotPhoneAdapterDelegate, which
        // claims 9 for the same bean class.
        return o.getClass().isAssignableFrom(NewsListBean.class) && ((NewsListBean) o).getListType() == 10;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent) {
        return new HotPhoneHeaderViewHolder(mInflater.inflate(R.layout.item_newslist_hotphone_header, parent, false));
    }


    @Override
    protected void onBindViewHolder(@NonNull List items, final int position,
                                    @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        NewsListBean bean = (NewsListBean) items.get(position);
        // The cast holds because the adapter hands this delegate only holders it created in
        // onCreateViewHolder.
        HotPhoneHeaderViewHolder holder_header = (HotPhoneHeaderViewHolder) holder;
        //搜索关键字置红
        NewsListUtil.setColorKeyWord(holder_header.tv_title, bean.getTitle(), mKeyWord);
        //推荐位置标记
        NewsListUtil.setNewsListMark(holder_header.itemView, bean.getMark());
        //标题字体大小
        NewsListUtil.setNewsTitleTextSize(holder_header.tv_title);
        //跳转新闻详情页
        NewsListUtil.setNewsJump(holder_header.itemView, bean);
        //收藏点击监听
        NewsListUtil.setCollectView(holder_header.itemView, position);
    }

    /**
     * Holds only the title view; the other bound features work on the whole itemView.
     */
    static class HotPhoneHeaderViewHolder extends AbstractViewHolder {
        public TextView tv_title;
        public HotPhoneHeaderViewHolder(View view) {
            super(view);
            tv_title = (TextView) getView(R.id.tv_title);
        }
    }
}
