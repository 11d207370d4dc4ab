/*
 * Lists subscription accounts with an avatar, a name and a button that reads either "订阅" or "进入",
 * depending on the subscription state. Each bind recomputes the button text, its background, the
 * "new" badge and the button and progress-bar visibility from the SubscriptionBean, because
 * holders are recycled. Taps go to an OnItemClickListener: one call when a subscribe request is
 * made, and another when the account is opened. Opening happens both from the avatar and from the
 * button of an account that is already subscribed.
 */
package com.ixberix.yingji.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.SubscriptionBean;
import com.ixberix.yingji.widget.skin.SkinTextView;

import java.util.List;

import net.obvitra.common.util.MyGlideUtils;

/**
 * 我的订阅
 */
public class MineSubAdapter extends RecyclerView.Adapter{

    private List<SubscriptionBean> listData;

    private OnItemClickListener mOnItemClickListener;

    public MineSubAdapter(List<SubscriptionBean> listData) {
        this.listData = listData;
    }

    public interface OnItemClickListener{
        void onIvSubAddClick(int postion);
        void onIvSubImageClick(int postion);
    }

    /**
     * Holds the row views. tv_sub_add and pb_sub_add share one slot, and exactly one of them is
     * visible at a time.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_sub_image;
        private SkinTextView tv_sub_name;
        private ImageView iv_sub_new;
        private SkinTextView tv_sub_add;
        private ProgressBar pb_sub_add;
        private RelativeLayout rl_sub;

        ViewHolder(View view) {
            super(view);
            iv_sub_image = view.findViewById(R.id.iv_sub_image);
            tv_sub_name = view.findViewById(R.id.tv_sub_name);
            iv_sub_new = view.findViewById(R.id.iv_sub_new);
            tv_sub_add = view.findViewById(R.id.tv_sub_add);
            pb_sub_add = view.findViewById(R.id.pb_sub_add);
            rl_sub = view.findViewById(R.id.rl_sub);
        }
    }

    @Override
    public @NonNull ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_sub, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder myHolder = (ViewHolder) holder;
        final SubscriptionBean subscriptionBean = listData.get(position);

        // The avatar is loaded as a circle, using the item view's own context.
        MyGlideUtils.loadIvCircleBitmap(holder.itemView.getContext(),subscriptionBean.getAvatar(), myHolder.iv_sub_image);
        myHolder.tv_sub_name.setText(subscriptionBean.getAccountName());

        //没有更新思路是--- 进入
        //有更新规则---
        myHolder.tv_sub_add.setVisibility(View.VISIBLE);
        myHolder.pb_sub_add.setVisibility(View.GONE);
        // Only the value 1 counts as subscribed, so any other value shows the subscribe state.
        if(subscriptionBean.getIsSubscribed() == 1){//已经订阅了
            //进入
            myHolder.rl_sub.setBackgroundResource(R.drawable.shape_e5e5ea_3);
            myHolder.tv_sub_add.setText("进入");

            // The "new" badge can appear only on subscribed rows. Unsubscribed rows always hide
            // it.
            if(subscriptionBean.getHasUpdate() == 1){//有更新
                myHolder.iv_sub_new.setVisibility(View.VISIBLE);
            }else{
                myHolder.iv_sub_new.setVisibility(View.GONE);
            }
        }else{//没有订阅
            //订阅
            myHolder.rl_sub.setBackgroundResource(R.drawable.shape_dfebf6_3);
            myHolder.tv_sub_add.setText("订阅");
            myHolder.iv_sub_new.setVisibility(View.GONE);
        }

        myHolder.tv_sub_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The subscription state is read again when the button is clicked, not when the
                // row was bound. If the bean changes without a rebind, the click follows the new
                // state.
                if(subscriptionBean.getIsSubscribed() == 1){//已经订阅了
                    mOnItemClickListener.onIvSubImageClick(position);
                }else{
                    // The button becomes a progress bar only when a user is logged in. The
                    // listener is called either way, so a caller with no user can respond in its
                    // own way, for example by asking the user to log in. The progress bar stays
                    // until this row is bound again.
                    if(ProjectApplication.getCurrentUser() != null){
                        myHolder.tv_sub_add.setVisibility(View.GONE);
                        myHolder.pb_sub_add.setVisibility(View.VISIBLE);
                    }
                    mOnItemClickListener.onIvSubAddClick(position);
                }
            }
        });
        myHolder.iv_sub_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onIvSubImageClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Replaces any earlier listener. It is read when a button or avatar is clicked, not when a row
     * is bound.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener){
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
