/*
 * Places a fixed "my subscriptions" header row in the delegate-driven list. It claims only entries
 * that are the marker String TAG, inflates item_mysub, and forwards taps on its two image views to
 * an optional OnCustomClickListener together with the adapter position. The caller tells the two
 * taps apart by the view it receives.
 */
package com.ixberix.yingji.adapter.delegate.SubscribeDelegate.homepageDelegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixberix.yingji.R;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;

/**
 * SubscribeMyAdapterDelegate
 * 我的
 *
 */

public class SubscribeMyAdapterDelegate extends AdapterDelegate<List> {

    /**
     * The marker value that the list must contain at this row's position. isForViewType compares
     * entries against this exact string.
     */
    public static final String TAG = "SubscribeTopAdapterDelegate";

    private OnCustomClickListener mListener;

    public SubscribeMyAdapterDelegate(LayoutInflater mInflater) {
        super(mInflater);
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        Object object = items.get(position);
        // The class is compared exactly, so only String entries are compared against TAG, and
        // other types are rejected. Null entries throw here.
        if (object.getClass() == String.class) {
            return TextUtils.equals(object.toString(), TAG);
        }
        return false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new SubscribeViewHolder(mInflater.inflate(R.layout.item_mysub, parent, false));
    }
    public void setListener(OnCustomClickListener listener) {
        mListener = listener;

    }
    @Override
    protected void onBindViewHolder(@NonNull List items, final int position,
                                    @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List<Object> payloads) {

        final SubscribeViewHolder subscribeViewHolder = (SubscribeViewHolder) holder;

        // position is captured as a final value at bind time, so the listener receives the
        // position from the most recent bind of this holder.
        subscribeViewHolder.iv_mine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps on either image are ignored.
                if (mListener != null) {
                    mListener.onCustomerListener(v, position);
                }
            }
        });
        subscribeViewHolder.iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCustomerListener(v, position);
                }
            }
        });

    }

    static class SubscribeViewHolder extends AbstractViewHolder {

        public ImageView iv_mine,iv_more;

        public SubscribeViewHolder(View convertView) {
            super(convertView);
            this.iv_mine =(ImageView) convertView.findViewById(R.id.iv_mine);
            this.iv_more =(ImageView) convertView.findViewById(R.id.iv_more);
        }
    }
}
