/*
 * Renders header rows in a delegate-based RecyclerView list. It claims only entries whose class
 * matches NewsSubscribeHeaderBean, inflates the header layout and fills in the title and tip text.
 * The hint view is hidden on the very first row and shown on every later header.
 */
package com.ixberix.yingji.adapter.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.NewsSubscribeHeaderBean;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.delegate.AdapterDelegate;

/**
 * 列表小标题及提示信息
 */
public class NewsClassHeaderAdapterDelegate extends AdapterDelegate<List> {
    public NewsClassHeaderAdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    public boolean isForViewType(@NonNull List items, int position) {
        Object item = items.get(position);
        // isAssignableFrom is called on the item's class. It is therefore true when the item is
        // exactly a NewsSubscribeHeaderBean, or when its class is a supertype of it; an instance
        // of a subclass is not matched.
        return item.getClass().isAssignableFrom(NewsSubscribeHeaderBean.class);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false so that RecyclerView can add the view itself, while the parent is
        // still passed so the root's layout params are honored.
        return new HeaderViewHolder(mInflater.inflate(R.layout.act_news_subcribe_header,
                parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List items, int position,
                                    @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List<Object> payloads) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        NewsSubscribeHeaderBean item = (NewsSubscribeHeaderBean) items.get(position);
        headerViewHolder.tv_title.setText(item.getTitle());
        headerViewHolder.tv_tips.setText(item.getTips());
        // Only the row at adapter position 0 hides the hint view; a header at position 5, for
        // example, shows it. Both branches set visibility explicitly because a recycled holder
        // keeps the previous row's state.
        if (position != 0) {
            headerViewHolder.hintView.setVisibility(View.VISIBLE);
        } else {
            headerViewHolder.hintView.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the three views once at creation, so binding only sets text and visibility.
     */
    static class HeaderViewHolder extends AbstractViewHolder {
        public TextView tv_title;
        public TextView tv_tips;
        public View hintView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) getView(R.id.tv_title);
            tv_tips = (TextView) getView(R.id.tv_tip);
            hintView = getView(R.id.hintView);
        }
    }
}
