/*
 * Renders section header rows for YJNewsPublishClassBean entries whose catalog id is the string
 * "15288" or "15350", inflating item_yjlist_newstitle. Binding shows the catalog name and wires
 * the "more" area to open TopicNewsListActivity with that catalog's id and name. The icon is
 * hidden for "15350" only.
 */
package com.ixberix.yingji.adapter.delegate.yj;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.YJNewsPublishClassBean;
import com.ixberix.yingji.module.home.topic.TopicNewsListActivity;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.IntentUtil;

public class YJNewsTitleDelegate extends AdapterDelegate<List> {

    public YJNewsTitleDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        Object item = items.get(position);
        if((item.getClass().isAssignableFrom(YJNewsPublishClassBean.class))){
            YJNewsPublishClassBean yjNewsPublishClassBean =(YJNewsPublishClassBean)item;
            // TextUtils.equals is null-safe, so a bean with a null catalog id simply fails to
            // match instead of throwing.
            if(TextUtils.equals("15288",yjNewsPublishClassBean.getCatalogId())||
                    TextUtils.equals("15350",yjNewsPublishClassBean.getCatalogId())){
                return true;
            }
        }

        return false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {

        return new
                NewsDetailTitleHolder(mInflater.inflate(R.layout.item_yjlist_newstitle, parent, false));

    }

    @Override
    protected void onBindViewHolder(@NonNull List items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {

        NewsDetailTitleHolder holder1 = (NewsDetailTitleHolder) holder;
        YJNewsPublishClassBean yjNewsPublishClassBean = (YJNewsPublishClassBean) items.get(position);
        holder1.tv_title_1.setText(yjNewsPublishClassBean.getCatalogName());
        // Each bind replaces the previous listener, so a recycled holder always opens the catalog
        // of the item it currently shows. The bean is captured at the moment the row is bound.
        holder1.rl_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mInflater.getContext(), TopicNewsListActivity.class);
                intent.putExtra("catalogId", yjNewsPublishClassBean.getCatalogId());
                intent.putExtra("title",yjNewsPublishClassBean.getCatalogName());
                // Sent as a String extra, so only a string getter returns it.
                intent.putExtra("fromMain", "2");
                IntentUtil.startIntent(mInflater.getContext(), intent);
            }
        });

        // Both branches set visibility because holders are reused. Without the VISIBLE branch, a
        // holder first bound to "15350" would keep its icon hidden when later bound to "15288".
        if(TextUtils.equals("15350",yjNewsPublishClassBean.getCatalogId())){
            holder1.iv_icon.setVisibility(View.GONE);
        }
        else{
            holder1.iv_icon.setVisibility(View.VISIBLE);
        }
    }


    static class NewsDetailTitleHolder extends AbstractViewHolder {

        TextView tv_title_1;
        RelativeLayout rl_more;
        ImageView iv_icon;


        public NewsDetailTitleHolder(View view) {
            super(view);
            tv_title_1 = view.findViewById(R.id.tv_title_1);
            rl_more = view.findViewById(R.id.rl_more);
            iv_icon = view.findViewById(R.id.iv_icon);
        }
    }


}
