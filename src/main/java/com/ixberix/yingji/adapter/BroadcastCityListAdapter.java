/*
 * Binds a RecyclerView list of BroadcastCountyBean entries, where each row shows a name, an
 * optional icon, a selection mark and colors taken from the entry. Rows are inflated from
 * item_broadcast_city and filled in onBindViewHolder. The only interaction is a tap on the name,
 * which is passed with its adapter position to the OnItemClickListener registered through
 * setOnItemClickListener. The constructor keeps the given list by reference, so changes to it show
 * up once the adapter is notified.
 */
package com.ixberix.yingji.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.BroadcastCountyBean;

import java.util.List;

import net.obvitra.common.util.MyGlideUtils;

public class BroadcastCityListAdapter extends RecyclerView.Adapter {

    private List<BroadcastCountyBean> listData;
    private BroadcastCityListAdapter.OnItemClickListener mOnItemClickListener;

    public BroadcastCityListAdapter(List<BroadcastCountyBean> listData) {
        this.listData = listData;
    }

    @NonNull
    @Override
    public BroadcastCityListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_broadcast_city, parent, false);
        return new BroadcastCityListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        BroadcastCityListAdapter.ViewHolder viewHolder = (BroadcastCityListAdapter.ViewHolder) holder;
        BroadcastCountyBean data = listData.get(position);
        viewHolder.tv_broadcast_city_name.setText(data.getNewsClassName());
        viewHolder.iv_select_image.setVisibility(data.isSelect() ? View.VISIBLE : View.GONE);
        // Both colors arrive as strings from the bean and go through Color.parseColor, which
        // throws IllegalArgumentException for an unrecognised value, so each entry needs color
        // strings in a form such as "#RRGGBB".
        viewHolder.tv_broadcast_city_name.setTextColor(Color.parseColor(data.getFontColor()));
        viewHolder.iv_bg.setColorFilter(Color.parseColor(data.getBgColor()));
        // An empty icon URL clears iv_icon.
        if (!TextUtils.isEmpty(data.getNewsClassIcon())){
            MyGlideUtils.loadIv(holder.itemView.getContext(), data.getNewsClassIcon(), viewHolder.iv_icon);
        } else {
            viewHolder.iv_icon.setImageDrawable(null);
        }

        // The listener field is read when the tap happens, so it may be registered after binding
        // but must be set before the first tap; the position passed is the one from this bind.
        viewHolder.tv_broadcast_city_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onClick(view,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Caches the four child views, found once per inflated row, so binding doesn't search the
     * layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_broadcast_city_name;
        private final ImageView iv_select_image;
        private final ImageView iv_icon;
        private final ImageView iv_bg;

        ViewHolder(View view) {
            super(view);
            tv_broadcast_city_name = view.findViewById(R.id.tv_broadcast_city_name);
            iv_select_image = view.findViewById(R.id.iv_select_image);
            iv_icon = view.findViewById(R.id.iv_icon);
            iv_bg = view.findViewById(R.id.iv_bg);
        }
    }


    public void setOnItemClickListener(BroadcastCityListAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }
}
