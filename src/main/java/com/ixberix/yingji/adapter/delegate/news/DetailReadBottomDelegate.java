/*
 * Shows the background block at the bottom of a news article. A String item equal to TAG claims
 * the row. Each bind picks the night or the day shape drawable for the bottom view from
 * ProjectApplication.isInNightMode, so a theme change shows the next time the row is bound.
 */
package com.ixberix.yingji.adapter.delegate.news;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.delegate.AdapterDelegate;

/**
 * 底部阅读更多背景
 *
 */
public class DetailReadBottomDelegate extends AdapterDelegate<List> {
    /**
     * Marker string the item list must hold for this row to appear.
     */
    public static final String TAG = "DetailBottomRead";

    public DetailReadBottomDelegate(LayoutInflater mInflater) {
        super(mInflater);
    }

    // 指定处理的数据类型
    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        Object item = items.get(position);
        if( item.getClass() ==  String.class){
            return  TextUtils.equals(TAG,item.toString()) ;
        }else{
            return false;
        }
    }

    // 创建ViewHolder
    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new NewsDetailWebHolder(mInflater.inflate(R.layout.item_newsdetail_readbottom, parent, false));
    }

    // 绑定数据
    @Override
    protected void onBindViewHolder(@NonNull List items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        NewsDetailWebHolder readHolder = (NewsDetailWebHolder) holder;
        // Both branches set a background, so a recycled holder never keeps the other theme's
        // drawable.
        if(ProjectApplication.isInNightMode()){
            readHolder.view.setBackgroundResource(R.drawable.shape_detail_read_bottom_night);
        }else{
            readHolder.view.setBackgroundResource(R.drawable.shape_detail_read_bottom);
        }
    }


    /**
     * viewholder
     */
    static class NewsDetailWebHolder extends AbstractViewHolder {
        View view;
        public NewsDetailWebHolder(View view) {
            super(view);
            // The field holds the child with id bottom, not the row root passed in, so the bind
            // only sets that child's background.
            this.view = view.findViewById(R.id.bottom);
        }

    }


}
