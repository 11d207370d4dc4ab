/*
 * Extends the news list adapter for a column detail screen by registering two extra delegates with
 * the shared delegate manager, one for the column header and one for video entries. It also
 * replaces the load-more row with a layout looked up by name. It passes the click listener to the
 * video delegate as well as to the parent.
 */
package com.ixberix.yingji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixberix.yingji.adapter.delegate.ColumnDeatilTopViewAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.ColumnDeatilVideoAdapterDelegate;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;

public class ColumnDetailAdapter extends NewsListAdapter {
    private final ColumnDeatilVideoAdapterDelegate columnDeatilVideoAdapterDelegate;
    //头部
    private final ColumnDeatilTopViewAdapterDelegate columnDeatilTopViewAdapterDelegate;

    public ColumnDetailAdapter(Context c, List data) {
        super(c, data);
        LayoutInflater layoutInflater = LayoutInflater.from(c);
        columnDeatilVideoAdapterDelegate = new ColumnDeatilVideoAdapterDelegate(layoutInflater);
        mManager.addDelegate(columnDeatilVideoAdapterDelegate);
        columnDeatilTopViewAdapterDelegate = new ColumnDeatilTopViewAdapterDelegate(layoutInflater);
        mManager.addDelegate(columnDeatilTopViewAdapterDelegate);
    }


    @Override
    protected AbstractViewHolder getDefaultLoadingView(ViewGroup parent) {
        //重写加载更多视图
        String name = mContext.getPackageName();
        // The layout is resolved by name in the app's own package, and getIdentifier returns 0 if
        // no such layout exists.
        int id = mContext.getResources().getIdentifier("common_list_loading_rv_item", "layout", name);
        View view = LayoutInflater.from(mContext).inflate(id, parent, false);
        return new AbstractViewHolder(view) {
            @Override
            public void setData(int position) {

            }
        };
    }

    @Override
    public void setListener(OnCustomClickListener listener) {
        super.setListener(listener);
        // The delegate field is assigned only after super(c, data) returns, so a call made during
        // construction would find it null.
        if (columnDeatilVideoAdapterDelegate != null) {
            columnDeatilVideoAdapterDelegate.setOnCustomClickListener(listener);
        }
    }
}
