/*
 * Renders YJListBean entries whose catalog ID is 15644 as a row with source name, summary, avatar,
 * rounded logo and formatted time, inflated from item_yjlist_weibo. As in YJWeiXinDelegate, the
 * row at position 0 also shows the iv_weibo and iv_weixin icons, here with their _press images. A
 * tap on either icon is forwarded, with that position, to the listener passed to setListener. Taps
 * on the rest of the row are wired by NewsListUtil.setNewsJump with the whole bean.
 */
package com.ixberix.yingji.adapter.delegate.yj;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.YJListBean;
import com.ixberix.yingji.util.NewsListUtil;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.MyGlideUtils;

public class YJWeiboDelegate extends AdapterDelegate<List> {

    /**
     * Required before either icon is tapped, because both click handlers call it directly.
     */
    private OnCustomClickListener mListener;

    public YJWeiboDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        Object item = items.get(position);
        if((item.getClass().isAssignableFrom(YJListBean.class))){
            // getCatalogID() is compared as a number, unlike the string catalog ids in
            // YJNewsTitleDelegate. Only 15644 matches here, while 15645 goes to YJWeiXinDelegate.
            if(((YJListBean)item).getCatalogID()==15644){
                return true;
            }
            else{
                return false;
            }
        }
        else{
            return  false;
        }
    }



    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new
                NewsDetailTitleHolder(mInflater.inflate(R.layout.item_yjlist_weibo, parent, false));

    }

    @Override
    protected void onBindViewHolder(@NonNull List items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {

         NewsDetailTitleHolder holder1 = (NewsDetailTitleHolder) holder;
         YJListBean yjListBean = (YJListBean) items.get(position);
        // Visibility is set both ways because this delegate, unlike YJWeiXinDelegate, leaves
        // holders recyclable. A reused holder therefore needs the icons hidden again when it is
        // bound to any position other than 0.
        if(position==0){
            holder1.iv_weibo.setVisibility(View.VISIBLE);
            holder1.iv_weixin.setVisibility(View.VISIBLE);
            holder1.iv_weixin.setBackgroundResource(R.mipmap.iv_weixin_press);
            holder1.iv_weibo.setBackgroundResource(R.mipmap.iv_weibo_press);

        }else {
            holder1.iv_weibo.setVisibility(View.GONE);
            holder1.iv_weixin.setVisibility(View.GONE);

        }
        holder1.iv_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time, not the holder's current adapter
                // position.
                mListener.onCustomerListener(v,position);
            }
        });

        holder1.iv_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onCustomerListener(v,position);
            }
        });

        holder1.tv_name.setText(yjListBean.getSource());
        holder1.iv_type.setBackgroundResource(R.mipmap.icon_weibo);
        holder1.tv_summary.setText(yjListBean.getSummary());
        MyGlideUtils.loadIvCircleBitmap(mInflater.getContext(), yjListBean.getSourceAvatar(), holder1.iv_icon);
        // The logo is loaded on every bind with corner argument 4, whatever getLogoFile() returns.
        MyGlideUtils.loadIvRoundRectBitmap(mInflater.getContext(), yjListBean.getLogoFile(), holder1.iv_pic,4);
        NewsListUtil.setNewsDate(holder1.tv_time,yjListBean.getPublishDate());
        NewsListUtil.setNewsJump(holder1.itemView,yjListBean);
    }

    static class NewsDetailTitleHolder extends AbstractViewHolder {
        TextView tv_name;
        TextView tv_summary;
        ImageView iv_type;
        ImageView iv_icon;
        ImageView iv_pic;
        TextView tv_time;
        TextView tv_bottom;
        ImageView iv_weibo;
        ImageView iv_weixin;

        /**
         * Each child view is looked up once with findViewById and kept for later binds.
         */
        public NewsDetailTitleHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_summary = view.findViewById(R.id.tv_summary);
            iv_type = view.findViewById(R.id.iv_type);
            iv_icon = view.findViewById(R.id.iv_icon);
            iv_pic = view.findViewById(R.id.iv_pic);
            tv_time = view.findViewById(R.id.tv_time);
            tv_bottom = view.findViewById(R.id.tv_bottom);
            iv_weibo = view.findViewById(R.id.iv_weibo);
            iv_weixin = view.findViewById(R.id.iv_weixin);
        }
    }

    public void setListener(OnCustomClickListener mListener) {
        this.mListener = mListener;
    }

}
