/*
 * Shows a fixed placeholder row for any EmptyBean entry in the list. It only inflates the no-data
 * layout and binds no data, so the row looks the same wherever it appears.
 */
package com.ixberix.yingji.adapter.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.EmptyBean;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.delegate.AdapterDelegate;

public class NoDataAdapterDelegate extends AdapterDelegate<List> {


    public NoDataAdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }


    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        Object item = items.get(position);
        // Null entries return false. Otherwise only an item whose class is EmptyBean or a
        // supertype of it matches.
        if (item != null && item.getClass().isAssignableFrom(EmptyBean.class)) {
            return true;
        }
        return false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new NoPicViewHolder(mInflater.inflate(R.layout.item_newslist_nodata,
                parent, false));
    }

    /**
     * Nothing is bound here, because all of the row's content comes from the inflated layout.
     */
    @Override
    protected void onBindViewHolder(@NonNull List items, int position,
                                    @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List<Object> payloads) {

    }

    /**
     * Holds no view references because binding never touches the row.
     */
    static class NoPicViewHolder extends AbstractViewHolder {
        public NoPicViewHolder(View itemView) {
            super(itemView);
        }
    }
}
