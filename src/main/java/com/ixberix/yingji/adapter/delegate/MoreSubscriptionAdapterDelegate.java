/*
 * Binds each SubscriptionBean as a row with a round avatar, the account name, a description and a
 * ProgressButton for subscribing. The button's selected state, text color and label all come from
 * one boolean computed at bind time. A dark overlay is shown or hidden to follow night mode. Taps
 * on the row and on the button both report the position to the listener given through setListener,
 * so the receiver tells them apart by the view. When the button's animation finishes, the label is
 * reset.
 */
package com.ixberix.yingji.adapter.delegate;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.SubscriptionBean;
import com.ixberix.yingji.widget.ProgressButton;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.MyGlideUtils;

public class MoreSubscriptionAdapterDelegate extends AdapterDelegate<List> {
    private OnCustomClickListener mListener;

    public void setListener(OnCustomClickListener listener) {
        this.mListener = listener;
    }

    static class MoreViewHolder extends AbstractViewHolder {

        public ImageView iv_logo = getView(R.id.iv_logo);
        public RelativeLayout rl_root = getView(R.id.rl_root);
        public ImageView iv_dark_bg = getView(R.id.iv_dark_bg);
        public TextView tv_title = getView(R.id.tv_title);
        public TextView tv_info = getView(R.id.tv_info);
        public ProgressButton tv_subscribe = getView(R.id.tv_subscribe);

        public MoreViewHolder(View itemView) {
            super(itemView);
        }
    }





    public MoreSubscriptionAdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        // MySubscriptionAdapterDelegate uses the same exact-class test, so both delegates accept
        // the same items.
        if (items.get(position).getClass().isAssignableFrom(SubscriptionBean.class)){
            return true;
        }
        return false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new MoreViewHolder(mInflater.inflate(R.layout.item_more_subscription,parent,false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        final MoreViewHolder moreViewHolder= (MoreViewHolder) holder;
        final SubscriptionBean subscription= (SubscriptionBean) items.get(position);


        // Both branches set visibility, so a recycled holder never keeps the overlay state from
        // its previous bind.
        if (ProjectApplication.isInNightMode()) {
            moreViewHolder.iv_dark_bg.setVisibility(View.VISIBLE);
        } else {
            moreViewHolder.iv_dark_bg.setVisibility(View.GONE);
        }

        moreViewHolder.tv_title.setText(subscription.getAccountName());
       moreViewHolder.tv_info.setText(subscription.getDesc());
        MyGlideUtils.loadIvCircleBitmap(mInflater.getContext(),subscription.getAvatar(),moreViewHolder.iv_logo,R.mipmap.bg_preload_head);

        // Subscribed rows get the selected state, the t666666 text color and the subscribed label.
        // Other rows get white text and the subscribe label.
        final boolean subscribed=SubscriptionBean.isSubscribed(subscription.getIsSubscribed());
        moreViewHolder.tv_subscribe.setSelected(subscribed);
        moreViewHolder.tv_subscribe.setTextColor(subscribed ? mInflater.getContext().getResources().getColor(R.color.t666666)
        : Color.WHITE);
        // Clears the button's drawable before the label is set, so the row starts from a plain
        // text state.
        moreViewHolder.tv_subscribe.removeDrawable();
        moreViewHolder.tv_subscribe.setText(subscribed?"已订阅":"订阅");


                moreViewHolder.rl_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the button click, the row click also logs the bean's raw
                        // subscription value before calling the listener.
                        if (mListener != null) {
                            LogUtil.d("subadapter = "+subscription.getIsSubscribed());
                            mListener.onCustomerListener(v, position);
                        }
                    }
                });


                moreViewHolder.tv_subscribe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onCustomerListener(v, position);
                        }
                    }
                });



        // The finish callback restores the label from the boolean captured at this bind, not from
        // the bean's current field. A changed subscription state therefore shows only after the
        // row is rebound.
        moreViewHolder.tv_subscribe.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
            @Override
            public void onFinish() {
                moreViewHolder.tv_subscribe.removeDrawable();
                moreViewHolder.tv_subscribe.setText(subscribed?"已订阅":"订阅");
            }
        });

                moreViewHolder.tv_subscribe.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                    @Override
                    public void onFinish() {
                        moreViewHolder.tv_subscribe.removeDrawable();
                        moreViewHolder.tv_subscribe.setText(subscribed?"已订阅":"订阅");
                    }
                });





    }




}
