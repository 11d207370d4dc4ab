/*
 * Shows the channels as a strip of logos that keeps going past the real list. The item count is a
 * large fixed number, and each holder wraps its position back onto the channel list. Every
 * position has the same view type, so each item is built by onCreateCustomViewHolder. It is then
 * bound by RadioViewHolder.setData, which hands the wrapped index to both the click listener and
 * getItem.
 */
package com.ixberix.yingji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.RadioChannelBean;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.BaseListRecyclerAdapter;
import net.obvitra.common.util.MyGlideUtils;

public class RadioChannelTopAdapter extends BaseListRecyclerAdapter {

    public RadioChannelTopAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    protected AbstractViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 113) {
            // Inflated with no parent, so the layout params of the XML root are dropped, and the
            // params set below take their place.
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.common_channel_rv_top_item, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each logo is one fifth of the screen width in pixels, so a 1080 px wide screen gives
            // items 216 px wide. The height follows the content.
            params.width = mContext.getResources().getDisplayMetrics().widthPixels / 5;
            contentView.setLayoutParams(params);
            return new RadioViewHolder(contentView);
        }
        return null;
    }

    @Override
    protected int getCustomItemViewType(int position) {
        return 113;
    }

    /**
     * The count is fixed however many channels there are, or 0 when there are none; e.g. 7 channels
     * repeat about 142 times before the strip ends.
     */
    @Override
    public int getItemCount() {
        return getData().isEmpty() ? 0 : 1000;
    }

    class RadioViewHolder extends AbstractViewHolder {
        private ImageView iv_logo;

        public RadioViewHolder(View convertView) {
            super(convertView);
            iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
        }


        @Override
        public void setData(int position) {
            // Wrap the position so the fixed item count cycles through the channels
            position = position % getData().size();
            // The listener receives the wrapped index, not the raw adapter position. For example,
            // a click at position 12 with 5 channels reports 2.
            setClickListener(itemView, position);
            RadioChannelBean item = (RadioChannelBean) getItem(position);

            MyGlideUtils.loadIv(mContext, item.getRadioPicurl(), iv_logo);
        }
    }
}
