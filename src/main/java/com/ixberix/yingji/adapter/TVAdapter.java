/*
 * Lists TV channels from TVBean items in one row layout. The logo is loaded from its URL into the
 * image view, and the channel name plus the names of the current and next programmes fill three
 * text views. Every row uses view type 113, and a click anywhere on the row goes to the base
 * adapter's click handling with that row's position.
 */
package com.ixberix.yingji.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.TVBean;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.BaseListRecyclerAdapter;
import net.obvitra.common.util.MyGlideUtils;

public class TVAdapter extends BaseListRecyclerAdapter{

    public TVAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override
    protected AbstractViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType) {
        // 113 is the only value getCustomItemViewType returns; any other value would get a null
        // holder.
        if (viewType == 113) {
            return new TVViewHolder(inflateItemView(R.layout.common_channel_rv_item, parent, false));
        }
        return null;
    }

    @Override
    protected int getCustomItemViewType(int position) {
        return 113;
    }

    class TVViewHolder extends AbstractViewHolder{

        private ImageView iv_logo;
        private TextView tv_name;
        private TextView tv_now;
        private TextView tv_next;

        public TVViewHolder(View itemView) {
            super(itemView);
            iv_logo = (ImageView) itemView.findViewById(R.id.iv_logo);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_next = (TextView) itemView.findViewById(R.id.tv_next);
            tv_now = (TextView) itemView.findViewById(R.id.tv_now);
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void setData(int position) {
            // The listener is set on every bind with the position being bound, so a recycled row
            // reports its new position.
            setClickListener(itemView, position);

            TVBean tvBean = (TVBean) getItem(position);
            MyGlideUtils.loadIv(mContext,tvBean.getOnlineIcon(),iv_logo);
            tv_name.setText(tvBean.getOnlineName());
            // The two fixed prefixes read "now playing" and "coming up"; a null programme name
            // prints as "null" through %s.
            tv_now.setText(String.format("正在播放：%s", tvBean.getNowPlayingName()));
            tv_next.setText(String.format("即将播放：%s", tvBean.getNextPlayingName()));
        }
    }

}
