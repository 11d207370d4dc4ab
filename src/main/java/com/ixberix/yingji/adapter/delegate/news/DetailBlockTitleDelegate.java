/*
 * Renders section headings in a news-detail list. A non-null NewsDetailBlockTitle item claims the
 * row. Binding writes its title into the heading and applies NewsListUtil's "topic" styling to the
 * shape icon. The extra "show" view appears only under the heading titled "热门评论".
 */
package com.ixberix.yingji.adapter.delegate.news;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.NewsDetailBlockTitle;
import com.ixberix.yingji.util.NewsListUtil;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.LogUtil;

/**
 * 显示block title的Delegate
 *
 */
public class DetailBlockTitleDelegate extends AdapterDelegate<List> {


    public DetailBlockTitleDelegate(LayoutInflater mInflater) {
        super(mInflater);
    }

    // 指定处理的数据类型
    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        Object item = items.get(position);
        LogUtil.d("position = " + position);
        // Null is rejected before getClass. isAssignableFrom then matches an item whose runtime
        // class is NewsDetailBlockTitle or one of its superclasses; a subclass of
        // NewsDetailBlockTitle does not match.
        return item != null && item.getClass().isAssignableFrom(NewsDetailBlockTitle.class);
    }

    // 创建ViewHolder
    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new NewsDetailWebHolder(mInflater.inflate(R.layout.item_newsdetail_blocktitle, parent, false));
    }

    // 绑定数据
    @Override
    protected void onBindViewHolder(@NonNull List items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        NewsDetailBlockTitle blockTitle = (NewsDetailBlockTitle) items.get(position);
        NewsDetailWebHolder viewHolder = (NewsDetailWebHolder) holder;
        viewHolder.textView.setText(blockTitle.getTitle());
        NewsListUtil.setDetailSet(viewHolder.iv_shape,"topic",mInflater.getContext());
        // An exact text match is needed: "热门评论" shows the view and any other title hides it. Both
        // branches set visibility, so a recycled holder never keeps the previous heading's state.
        if(TextUtils.equals("热门评论",blockTitle.getTitle())){
            viewHolder.show.setVisibility(View.VISIBLE);
        }else{
            viewHolder.show.setVisibility(View.GONE);
        }
    }


    /**
     * viewholder
     */
    static class NewsDetailWebHolder extends AbstractViewHolder {
        public TextView textView;
        public ImageView iv_shape;
        public View show;

        public NewsDetailWebHolder(View view) {
            super(view);
            textView = (TextView) getView(R.id.title);
            iv_shape = (ImageView) getView(R.id.iv_shape);
            show = getView(R.id.show);
        }

    }


}
