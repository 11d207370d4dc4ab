/*
 * Binds a single header row in the subscription list, marked in the data by the string TAG.
 * Tapping its more icon passes the view and position to the listener given through setListener.
 * The listener must be set before that first tap, because the click handler does not check for
 * null.
 */
package com.ixberix.yingji.adapter.delegate;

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

public class MySubscriptionTopAdapterDelegate extends AdapterDelegate<List> {

    static class TopViewHolder extends AbstractViewHolder{
        /**
         * The field is private, but the outer delegate reads it directly, which Java allows for
         * nested classes.
         */
        private ImageView iv_more=getView(R.id.iv_more);

        public TopViewHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * The list must contain exactly this string for the header to be matched, so changing it
     * changes which items isForViewType accepts.
     */
    public static final String TAG="MySubscriptionTopAdapterDelegate";

    private OnCustomClickListener mListener;

    public void setListener(OnCustomClickListener listener) {
        this.mListener = listener;
    }

    public MySubscriptionTopAdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        Object object=items.get(position);
        // the header row is marked in the list by the TAG string itself
        if (object.getClass()==String.class){
            return TextUtils.equals(TAG,object.toString());
        }
        return false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new TopViewHolder(mInflater.inflate(R.layout.item_my_subscription_top,parent,false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        TopViewHolder topViewHolder= (TopViewHolder) holder;
        topViewHolder.iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check, so a tap before setListener is called throws a
                // NullPointerException.
                mListener.onCustomerListener(v,position);
            }
        });
    }


}
