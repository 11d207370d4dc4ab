/*
 * Renders a fixed entry row that carries no bean data and opens CityChannelActivity when tapped.
 * The row is selected when the list holds a marker string equal to TAG, so the entry appears at
 * whatever position holds that string. onBindViewHolder only attaches the click handler.
 */
package com.ixberix.yingji.adapter.delegate.yj;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixberix.yingji.R;
import com.ixberix.yingji.module.home.news.channel.city.CityChannelActivity;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.IntentUtil;

@SuppressLint("SimpleDateFormat")
public class YJCityAdapterDelegate extends AdapterDelegate<List> {

    private OnCustomClickListener mListener;
    private boolean showFrom = false;
    private String mKeyWord;
    /**
     * TAG is public and not final, so reassigning it changes which strings isForViewType accepts
     * from then on.
     */
    public static String TAG = "YJCityAdapterDelegate";

    public YJCityAdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    public void setListener(OnCustomClickListener listener) {
        mListener = listener;
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        final Object item = items.get(position);
        // Items that are not strings return false without any comparison; the string comparison
        // that follows is exact and case sensitive.
        if (item.getClass().isAssignableFrom(String.class)) {
            String value = (String) item;
            return value.equals(TAG);
        }
        return false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new SmallPicViewHolder(mInflater.inflate(R.layout.item_yjlist_city, parent, false));
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onBindViewHolder(@NonNull List list, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        SmallPicViewHolder h = (SmallPicViewHolder) holder;

        // The only work done per bind is this handler, which takes its context from the holder's
        // own view rather than from the inflater.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // city_position is sent as the string "3".
                intent.putExtra("city_position","3");
                intent.setClass(h.itemView.getContext(), CityChannelActivity.class);
                IntentUtil.startIntent(h.itemView.getContext(), intent);
            }
        });
    }

    static class SmallPicViewHolder extends AbstractViewHolder {

        LinearLayout ll_z;
        LinearLayout ll_b;
        LinearLayout ll_c;

        SmallPicViewHolder(View view) {
            super(view);

        }
    }
}
