/*
 * Supplies a divider row with no data, inflated from item_subscription_line, wherever the
 * subscription list holds the marker string TAG.
 */
package com.ixberix.yingji.adapter.delegate.SubscribeDelegate.homepageDelegate;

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

public class SubscriptionLineAdapterDelegate extends AdapterDelegate<List> {
    public static final String TAG = "SubscriptionLineAdapterDelegate";
    public SubscriptionLineAdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {

        Object o = items.get(position);
        // A position is a line row only when its item is exactly a String equal to TAG, so the
        // list marks a divider by inserting TAG itself; other strings and other objects are not
        // claimed here.
        if (o.getClass() == String.class) {
            return TextUtils.equals(TAG, o.toString());
        }
        return false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new TopViewHolder(mInflater.inflate(R.layout.item_subscription_line, parent, false));
    }

    /**
     * Left empty because the row shows its layout as inflated and takes nothing from items.
     */
    @Override
    protected void onBindViewHolder(@NonNull List items, final int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {

    }
    static class TopViewHolder extends AbstractViewHolder {

        public TopViewHolder(View itemView) {
            super(itemView);
        }
    }
}
