/*
 * Shows each radio channel as one list row with its logo, its name, and the current and next
 * programme, built on the shared list adapter base. Every position reports the same view type. The
 * base class therefore asks onCreateCustomViewHolder for that one type, and every row is bound
 * through RadioViewHolder.setData.
 */
package com.ixberix.yingji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.RadioChannelBean;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.BaseListRecyclerAdapter;
import net.obvitra.common.util.MyGlideUtils;

public class RadioChannelAdapter extends BaseListRecyclerAdapter {

    public RadioChannelAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    protected AbstractViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType) {
        // Only the value returned by getCustomItemViewType builds a holder, so the two methods
        // must return the same number.
        if (viewType == 113) {
            return new RadioViewHolder(inflateItemView(R.layout.common_channel_rv_item, parent, false));
        }
        return null;
    }

    @Override
    protected int getCustomItemViewType(int position) {
        return 113;
    }

    class RadioViewHolder extends AbstractViewHolder {
        private ImageView iv_logo;
        private TextView tv_name;
        private TextView tv_now;
        private TextView tv_next;

        public RadioViewHolder(View convertView) {
            super(convertView);
            iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            tv_next = (TextView) convertView.findViewById(R.id.tv_next);
            tv_now = (TextView) convertView.findViewById(R.id.tv_now);
        }


        @Override
        public void setData(int position) {
            // Registers the whole row as clickable through the base class, passing the same
            // position that getItem reads below.
            setClickListener(itemView, position);
            RadioChannelBean item = (RadioChannelBean) getItem(position);

            MyGlideUtils.loadIv(mContext, item.getRadioPicurl(), iv_logo);
            tv_name.setText(item.getRadioName());
            // Both programme lines put the bean value after a fixed Chinese label meaning now
            // playing or up next. A null name is printed as the text null by String.format.
            tv_now.setText(String.format("正在播放：%s", item.getNowPlayingName()));
            tv_next.setText(String.format("即将播放：%s", item.getNextPlayingName()));
        }
    }
}
