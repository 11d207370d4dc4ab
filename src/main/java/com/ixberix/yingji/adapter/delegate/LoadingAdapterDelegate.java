/*
 * Provides a loading row holder, built from a layout found by name, and binds no data to it.
 * isForViewType returns false for every position, so this check never selects the delegate.
 */
package com.ixberix.yingji.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.delegate.AdapterDelegate;

public class LoadingAdapterDelegate extends AdapterDelegate<List> {
    public LoadingAdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        return false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        Context context = mInflater.getContext();
        String packname = context.getPackageName();
        // the loading layout lives in the common library, so it is looked up by name
        final int layout_id = context.getResources().getIdentifier("common_loading_rv_item", "layout",
                packname);
        View layout = LayoutInflater.from(context).inflate(layout_id, parent, false);
        // The holder's setData is left empty because the loading row shows only the static layout.
        return new AbstractViewHolder(layout) {
            @Override
            public void setData(int position) {

            }
        };
    }

    /**
     * There is nothing to bind, since the loading view carries no item data.
     */
    @Override
    protected void onBindViewHolder(@NonNull List items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {

    }
}
