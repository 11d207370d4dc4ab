/*
 * Binds each SubscriptionBean as a row of the user's subscriptions, with a round avatar, the
 * account name, the latest content title and its formatted time. A fixed message replaces the
 * title when the account has no content title. A dark overlay follows night mode. A tap on the row
 * goes to the listener given through setListener, which must be set before any row is tapped.
 */
package com.ixberix.yingji.adapter.delegate;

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

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.MyGlideUtils;
import net.obvitra.common.util.TimeUtil;

public class MySubscriptionAdapterDelegate extends AdapterDelegate<List> {

    private OnCustomClickListener mListener;

    /**
     * Each holder looks its views up once and keeps them across the binds that reuse it.
     */
    static class MyViewHolder extends AbstractViewHolder{
        public ImageView iv_logo = getView(R.id.iv_logo);
        public ImageView iv_dark_bg = getView(R.id.iv_dark_bg);
        public TextView tv_time = getView(R.id.tv_time);
        public RelativeLayout rl_root = getView(R.id.rl_root);
        public TextView tv_title = getView(R.id.tv_title);
        public TextView tv_info = getView(R.id.tv_info);

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public MySubscriptionAdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    public void setListener(OnCustomClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        if (items.get(position).getClass().isAssignableFrom(SubscriptionBean.class)){
            return true;
        }
        return false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_my_subscription,parent,false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        final SubscriptionBean subscription= (SubscriptionBean) items.get(position);
        final MyViewHolder myViewHolder= (MyViewHolder) holder;
        myViewHolder.tv_title.setText(subscription.getAccountName());


        // Visibility is set on both branches so that recycled rows match the current mode.
        if (ProjectApplication.isInNightMode()) {
            myViewHolder.iv_dark_bg.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.iv_dark_bg.setVisibility(View.GONE);
        }

        // Both null and the empty string count as no content, and for either the fixed placeholder
        // message is shown.
        if(subscription.getContentTitle()==null||subscription.getContentTitle().equals("")){
            myViewHolder.tv_info.setText("该公众号还没有发表过文章");
        }else{
            myViewHolder.tv_info.setText(subscription.getContentTitle());
        }
        // The content time is shown whether or not a content title exists.
        myViewHolder.tv_time.setText(TimeUtil.getShowDate(subscription.getContentTime()));
        MyGlideUtils.loadIvCircleBitmap(mInflater.getContext(),subscription.getAvatar(),myViewHolder.iv_logo,R.mipmap.bg_preload_head);

        myViewHolder.rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No null check is done here, so setListener must have been called before the
                // first tap.
                mListener.onCustomerListener(v,position);
            }
        });
    }


}
