/*
 * Binds the header row of a subscription detail list from a SubscriptionBean: the account name, a
 * circular avatar and a subscribe button whose selected state and label follow the subscription
 * flag. The back icon and the subscribe button report to one shared listener with the row
 * position, so the listener has to tell them apart by the clicked view.
 */
package com.ixberix.yingji.adapter.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.SubscriptionBean;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.MyGlideUtils;

public class SubscriptionDetailTopAdapterDelegate extends AdapterDelegate<List> {

    private OnCustomClickListener mListener;

    public void setListener(OnCustomClickListener mListener) {
        this.mListener = mListener;
    }

    public SubscriptionDetailTopAdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        Object item = items.get(position);
        // Matches when the item's runtime class is SubscriptionBean or a supertype of it;
        // instances of a subclass are not claimed.
        return item.getClass().isAssignableFrom(SubscriptionBean.class);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new MoreViewHolder(mInflater.inflate(R.layout.item_top_subscription_detail, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
        SubscriptionBean subscriptionBean = (SubscriptionBean) items.get(position);
        moreViewHolder.tv_title.setText(subscriptionBean.getAccountName());
        MyGlideUtils.loadIvNoCenterCropCircleBitmap(mInflater.getContext(), subscriptionBean.getAvatar(), moreViewHolder.iv_logo);
        // The raw flag becomes one boolean through SubscriptionBean.isSubscribed, and that value
        // drives both the selected state and the label.
        boolean subscribed = SubscriptionBean.isSubscribed(subscriptionBean.getIsSubscribed());
        moreViewHolder.tv_subscribe.setSelected(subscribed);
        // Subscribed rows read 已订阅; the others read +订阅, built by formatting the plus sign and the
        // word together.
        moreViewHolder.tv_subscribe.setText(subscribed ? "已订阅" : String.format("+%s", "订阅"));
        //返回
        moreViewHolder.iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both handlers skip the call when no listener has been set; the position they
                // pass is the one captured when the row was bound.
                if(null != mListener){
                    mListener.onCustomerListener(v, position);
                }
            }
        });
        //订阅
        moreViewHolder.tv_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.onCustomerListener(v, position);
                }
            }
        });
    }

    static class MoreViewHolder extends AbstractViewHolder {
        public ImageView iv_logo = (ImageView) getView(R.id.iv_logo);
        public ImageView iv_back = (ImageView)getView(R.id.iv_back);
        public TextView tv_title = (TextView) getView(R.id.tv_title);
        public TextView tv_info = (TextView) getView(R.id.tv_info);
        public TextView tv_subscribe = (TextView) getView(R.id.tv_subscribe);

        public MoreViewHolder(View rootView) {
            super(rootView);
        }
    }

}
