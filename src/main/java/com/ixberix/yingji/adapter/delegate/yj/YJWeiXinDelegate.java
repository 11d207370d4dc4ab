/*
 * Renders YJListBean entries whose catalog ID is 15645 as a row with source name, avatar, title,
 * formatted date and an optional rounded logo, inflated from item_yjlist_weixin. The first
 * position also shows the iv_weibo and iv_weixin icons with their _nor images. Taps on either icon
 * are forwarded, with the position, to the OnCustomClickListener supplied through setListener.
 * YJWeiboDelegate renders catalog ID 15644 with the same icon pair in their _press images, so the
 * two delegates draw the same switch in opposite states.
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

public class YJWeiXinDelegate extends AdapterDelegate<List> {

    /**
     * Must be set through setListener before an icon is tapped, because both click handlers call
     * it without a null check.
     */
    private OnCustomClickListener mListener;

    public YJWeiXinDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        Object item = items.get(position);
        if((item.getClass().isAssignableFrom(YJListBean.class))){
            if(((YJListBean)item).getCatalogID()==15645){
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
                NewsDetailTitleHolder(mInflater.inflate(R.layout.item_yjlist_weixin, parent, false));

    }

    @Override
    protected void onBindViewHolder(@NonNull List items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {

         NewsDetailTitleHolder holder1 = (NewsDetailTitleHolder) holder;
         // The holder is kept out of the recycled pool, so its view is never handed to another
         // position with this row's visibility settings still applied.
         holder.setIsRecyclable(false);
         YJListBean yjListBean = (YJListBean) items.get(position);
        // Only position 0 shows the icon pair. On every other row both icons are GONE, so their
        // click handlers, though still attached, cannot be tapped.
        if(position==0){
            holder1.iv_weibo.setVisibility(View.VISIBLE);
            holder1.iv_weixin.setVisibility(View.VISIBLE);
            holder1.iv_weixin.setBackgroundResource(R.mipmap.iv_weixin_nor);
            holder1.iv_weibo.setBackgroundResource(R.mipmap.iv_weibo_nor);

        }else {
            holder1.iv_weibo.setVisibility(View.GONE);
            holder1.iv_weixin.setVisibility(View.GONE);

        }
        holder1.iv_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is bound, so the callback reports that
                // bind-time index.
                mListener.onCustomerListener(v,position);
            }
        });

        holder1.iv_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onCustomerListener(v,position);
            }
        });
        holder1.iv_type.setBackgroundResource(R.mipmap.icon_weixin);
        holder1.tv_name.setText(yjListBean.getSource());
        holder1.tv_bottom.setText(yjListBean.getTitle());
        NewsListUtil.setNewsDate(holder1.tv_description,yjListBean.getPublishDate());
        MyGlideUtils.loadIvCircleBitmap(mInflater.getContext(), yjListBean.getSourceAvatar(), holder1.iv_icon);

        // The logo view is shown and loaded only for a non-null, non-empty logo path; the last
        // argument, 4, feeds the round-rect corner.
        if(yjListBean.getLogoFile()!=null&&yjListBean.getLogoFile().length()>0){
            holder1.iv_pic.setVisibility(View.VISIBLE);
            MyGlideUtils.loadIvRoundRectBitmap(mInflater.getContext(), yjListBean.getLogoFile(), holder1.iv_pic,4);
        }
        NewsListUtil.setNewsJump(holder1.itemView,yjListBean);



    }

    static class NewsDetailTitleHolder extends AbstractViewHolder {

        TextView tv_name;
        TextView tv_description;
        ImageView iv_type;
        ImageView iv_icon;
        ImageView iv_pic;
        TextView tv_bottom;
        ImageView iv_weibo;
        ImageView iv_weixin;



        public NewsDetailTitleHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_description = view.findViewById(R.id.tv_description);
            iv_type = view.findViewById(R.id.iv_type);
            iv_icon = view.findViewById(R.id.iv_icon);
            iv_pic = view.findViewById(R.id.iv_pic);
            tv_bottom = view.findViewById(R.id.tv_bottom);
            iv_weibo = view.findViewById(R.id.iv_weibo);
            iv_weixin = view.findViewById(R.id.iv_weixin);

        }
    }


    public void setListener(OnCustomClickListener mListener) {
        this.mListener = mListener;
    }

}
