/*
 * Shows a city channel bar in a news list and opens CityChannelActivity when its title is tapped.
 * The row takes no data from the list; it is picked for any element whose text form equals TAG.
 */
package com.ixberix.yingji.adapter.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.module.home.news.channel.city.CityChannelActivity;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.IntentUtil;

/**
 * 城市类型的item
 */
public class CityAdapterDelegate extends AdapterDelegate<List> {
    /**
     * The list marker for this row; an element such as this string itself matches isForViewType.
     */
    public static final String TAG ="CityAdapterDelegate";

    public CityAdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        // Uses toString, so any element whose text form equals TAG is picked, whatever its class.
        String s = items.get(position).toString();
        if (TextUtils.equals(s,TAG)) {
            return true;
        } else {
            return false;
        }
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new CityViewHolder(mInflater.inflate(R.layout.item_newslist_city_bar, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List list, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        final CityViewHolder cityViewHolder = (CityViewHolder) holder;
        // Only the title view is clickable; the rest of the row does nothing on a tap.
        cityViewHolder.tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startIntent(cityViewHolder.itemView.getContext(),CityChannelActivity.class);
            }
        });
    }
    /**
     * 城市频道类型
     */

    static class CityViewHolder extends AbstractViewHolder {
        public TextView tv_title;


        public CityViewHolder(View itemView) {
            super(itemView);
            tv_title = getView(R.id.tv_title);
        }
    }
}
