/*
 * Renders the "view more" row that follows the comments in a news-detail list. A String item equal
 * to TAG claims the row. The row's only action is a tap on the ll_bottom_more container, which is
 * forwarded to the OnCustomClickListener with the tapped view and the row's position.
 */
package com.ixberix.yingji.adapter.delegate.news;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.NewsDetailBean;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;

/**
 * 显示查看更多 Delegate
 */
public class DetailCommentMoreDelegate extends AdapterDelegate<List> {
    /**
     * Marker string an item must equal for this delegate to claim the row.
     */
    public static final String TAG = "DetailCommentMore";

    public DetailCommentMoreDelegate(LayoutInflater mInflater) {
        super(mInflater);
    }

    // 指定处理的数据类型
    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        Object item = items.get(position);
        // The class check comes first, so non-String items are rejected before toString is called.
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
        return new NewsDetailWebHolder(mInflater.inflate(R.layout.item_newsdetail_comment_more, parent, false));
    }

    // 绑定数据
    @Override
    protected void onBindViewHolder(@NonNull List items, final int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        NewsDetailWebHolder newsDetailWebHolder = (NewsDetailWebHolder) holder;
        // Only the ll_bottom_more container reacts to taps, not the whole row; the listener must
        // be set before a tap arrives.
        newsDetailWebHolder.ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCustomClickListener.onCustomerListener(v,position);
            }
        });
    }

    public OnCustomClickListener onCustomClickListener;

    public void setOnCustomClickListener(OnCustomClickListener onCustomClickListener) {
        this.onCustomClickListener = onCustomClickListener;
    }

    /**
     * viewholder
     */
    static class NewsDetailWebHolder extends AbstractViewHolder {
        LinearLayout ll_more;

        public NewsDetailWebHolder(View view) {
            super(view);
            ll_more = (LinearLayout) view.findViewById(R.id.ll_bottom_more);
        }

        /**
         * Simply calls AbstractViewHolder.setData and adds nothing of its own.
         */
        @Override
        public void setData(int position) {
            super.setData(position);
        }
    }

    public NewsDetailBean newsDetailBean;
    public String postCard;

}
