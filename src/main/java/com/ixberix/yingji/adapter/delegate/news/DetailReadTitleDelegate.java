/*
 * Renders the heading row shown above the article body in the news detail list. It matches a plain
 * String marker equal to TAG rather than a bean, so whoever builds the list inserts that exact
 * string where the heading should appear. Binding styles the icon for "topic" and picks a day or
 * night background for the row.
 */
package com.ixberix.yingji.adapter.delegate.news;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.util.NewsListUtil;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.LogUtil;

/**
 *  资讯详情 正文上方  标题
 */
public class DetailReadTitleDelegate extends AdapterDelegate<List> {

    /**
     * The marker that isForViewType compares list items against, and so the exact text the list
     * must contain for this row to appear.
     */
    public static final String TAG = "DetailReadTitleDelegate";

    public DetailReadTitleDelegate(LayoutInflater mInflater) {
        super(mInflater);
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {

        Object o = items.get(position);
        LogUtil.d("position = " + position);
        // Only an item whose class is exactly String is compared; another CharSequence type
        // holding the same text does not match.
        if(o.getClass() == String.class){
            return TextUtils.equals(TAG,o.toString());
        }else {
            return false;
        }

    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        return new NewsDetailTitleHolder(mInflater.inflate(R.layout.item_newsdetail_readtitle, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {

        NewsDetailTitleHolder newsDetailHolder = (NewsDetailTitleHolder) holder;

        NewsListUtil.setDetailSet(newsDetailHolder.iv_shape,"topic",mInflater.getContext());

        // The background is reset on each bind, so a recycled row follows the current night-mode
        // setting.
        if (ProjectApplication.isInNightMode()) {
            newsDetailHolder.ll_main.setBackgroundResource(R.drawable.shape_detail_read_top_night);
        } else {
            newsDetailHolder.ll_main.setBackgroundResource(R.drawable.shape_detail_read_top);
        }

    }

    static class NewsDetailTitleHolder extends AbstractViewHolder {

        ImageView iv_shape;
        LinearLayout ll_main;

        public NewsDetailTitleHolder(View itemView) {
            super(itemView);

            iv_shape = itemView.findViewById(R.id.iv_shape);
            ll_main = itemView.findViewById(R.id.ll_main);

        }

    }
}
