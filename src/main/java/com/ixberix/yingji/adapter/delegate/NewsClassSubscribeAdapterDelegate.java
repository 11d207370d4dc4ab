/*
 * Binds subscribed channel entries (ChannelBean) to a name label and an optional delete icon, and
 * reports taps through one OnCustomClickListener. A channel with isTop() set gets no delete icon.
 * Other channels show the icon only when isMine() is true. The row click and the icon click share
 * the same listener, which tells them apart by the view it receives, tv_name or iv_delete.
 */
package com.ixberix.yingji.adapter.delegate;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.ChannelBean;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.adapter.delegate.OnCustomLongClickListener;

/**
 * 已订阅新闻分类adapterDelegate
 */
public class NewsClassSubscribeAdapterDelegate extends AdapterDelegate<List> {

    /**
     * Can be called before or after binding: the click handlers read mListener at click time, and
     * while it is null, taps do nothing.
     */
    public void setListener(OnCustomClickListener listener) {
        mListener = listener;
    }

    private OnCustomClickListener mListener;
    private OnCustomLongClickListener mOnLongClickListener;

    public NewsClassSubscribeAdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        Object item = items.get(position);
        return item.getClass().isAssignableFrom(ChannelBean.class);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new NewsSubscribeHolder(mInflater.inflate(R.layout.item_news_subscribe,
                parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List items, final int position,
                                    @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List<Object> payloads) {
        final ChannelBean item = (ChannelBean) items.get(position);
        final NewsSubscribeHolder newsSubscribeHolder = (NewsSubscribeHolder) holder;
        final String name = item.getClassName();
        newsSubscribeHolder.tv_name.setText(name);
        // For isTop items this only hides the icon. Their text color is left as the layout or a
        // previous bind set it, and any earlier click handler on the hidden icon stays attached.
        if (item.isTop() == true) {
            newsSubscribeHolder.iv_delete.setVisibility(View.GONE);
        } else {
            if (item.isMine() == true) {
                newsSubscribeHolder.iv_delete.setVisibility(View.VISIBLE);
                // The position captured here is the bind-time position, and it is what the
                // listener receives even if the list later shifts without a rebind.
                newsSubscribeHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onCustomerListener(newsSubscribeHolder.iv_delete, position);
                        }
                    }
                });
            } else {
                newsSubscribeHolder.iv_delete.setVisibility(View.GONE);
                // Removing the handler keeps a recycled holder from firing a delete callback for a
                // row that no longer shows the icon.
                newsSubscribeHolder.iv_delete.setOnClickListener(null);
            }

            // Set only in the non-top branch, so rows with isTop() keep whatever color they
            // already had.
            newsSubscribeHolder.tv_name.setTextColor(Color.BLACK);

        }

        // 点击子条目
        newsSubscribeHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCustomerListener(newsSubscribeHolder.tv_name, position);
                }
            }
        });

    }

    public void setOnLongClickListener(OnCustomLongClickListener onLongClickListener) {
        mOnLongClickListener = onLongClickListener;
    }


    /**
     * Holds the name label and delete icon, looked up once per inflated row.
     */
    static class NewsSubscribeHolder extends AbstractViewHolder {
        public TextView tv_name;
        public ImageView iv_delete;

        public NewsSubscribeHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) getView(R.id.tv_name);
            iv_delete = (ImageView) getView(R.id.iv_delete);
        }
    }
}
