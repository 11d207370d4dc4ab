/*
 * Shows CountyBean entries as a RecyclerView list of city names, each in one of three states
 * chosen in onBindViewHolder. Entries with is_update equal to 1 are available. A selected one is
 * highlighted with the theme color saved in preferences and can't be tapped, while an unselected
 * one is grey and passes taps with its position to the OnItemClickListener. Entries with any other
 * is_update value are grey and not clickable.
 */
package com.ixberix.yingji.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.CountyBean;
import com.ixberix.yingji.constant.Constants;

import java.util.List;

import net.obvitra.common.util.PreferencesUtil;

public class CityListAdapter extends RecyclerView.Adapter {

    private List<CountyBean> listData;
    private OnItemClickListener mOnItemClickListener;

    public CityListAdapter(List<CountyBean> listData) {
        this.listData = listData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_newslist_city, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        CountyBean data = listData.get(position);
        viewHolder.tv_city_name.setText(data.getCountName());
        // Every branch sets the text color, background, highlight visibility and clickability, so
        // a recycled holder carries none of the previous row's look.
        if (data.getIs_update() == 1) {
            if (data.isSelect()) {
                viewHolder.tv_city_name.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.frg_message_font_bg));
                viewHolder.tv_city_name.setBackgroundResource(R.drawable.shape_gradient_bg_5dp);
                // The highlight tint comes from the themeColor preference and falls back to
                // Constants.THEME_COLOR_BLUE when none is stored.
                int currentThemeColor = PreferencesUtil.getIntPreferences(viewHolder.itemView.getContext(), "themeColor", Constants.THEME_COLOR_BLUE);
                viewHolder.iv_image_bg.setColorFilter(currentThemeColor);
                viewHolder.iv_image_bg.setVisibility(View.VISIBLE);
                viewHolder.tv_city_name.setClickable(false);
            } else {
                viewHolder.tv_city_name.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.t808080));
                viewHolder.tv_city_name.setBackground(null);
                viewHolder.iv_image_bg.setVisibility(View.GONE);
                // Clickability is set back on here because an earlier bind of this holder may have
                // turned it off.
                viewHolder.tv_city_name.setClickable(true);
                viewHolder.tv_city_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is the one captured at bind time, and the listener must
                        // have been set through setOnItemClickListener before a tap arrives.
                        mOnItemClickListener.onClick(view,position);
                    }
                });
            }

        } else {
            viewHolder.tv_city_name.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.t808080));
            viewHolder.tv_city_name.setBackground(null);
            viewHolder.iv_image_bg.setVisibility(View.GONE);
            viewHolder.tv_city_name.setClickable(false);
        }
    }


    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Holds the name view and the highlight image, looked up once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_city_name;
        private final ImageView iv_image_bg;

        ViewHolder(View view) {
            super(view);
            tv_city_name = view.findViewById(R.id.tv_city_name);
            iv_image_bg = view.findViewById(R.id.iv_image_bg);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }
}
