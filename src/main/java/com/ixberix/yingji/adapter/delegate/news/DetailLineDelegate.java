/*
 * Draws a separator row in a news-detail list wherever the item list holds the String equal to
 * TAG. The item_newsdetail_line layout holds the whole separator, so binding does nothing and the
 * holder keeps no view references.
 */
package com.ixberix.yingji.adapter.delegate.news;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixberix.yingji.R;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.delegate.AdapterDelegate;

/**
 * 显示分隔线
 *
 */
public class DetailLineDelegate extends AdapterDelegate<List> {
    /**
     * The list must contain exactly "SubscriptionLineAdapterDelegate" at a position for a line to
     * be drawn there; any other string falls through to the other delegates.
     */
    public static final String TAG = "SubscriptionLineAdapterDelegate";

    public DetailLineDelegate(LayoutInflater mInflater) {
        super(mInflater);
    }

    // 指定处理的数据类型
    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        Object item = items.get(position);
        // Only a String whose text equals TAG matches; the class check comes before the
        // comparison.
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
        return new NewsDetailWebHolder(mInflater.inflate(R.layout.item_newsdetail_line, parent, false));
    }

    // 绑定数据
    @Override
    protected void onBindViewHolder(@NonNull List items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
    }


    /**
     * viewholder
     */
    static class NewsDetailWebHolder extends AbstractViewHolder {

        public NewsDetailWebHolder(View view) {
            super(view);
        }

    }


}
