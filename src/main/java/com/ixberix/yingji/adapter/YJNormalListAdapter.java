/*
 * Follows the same delegate-driven pattern as the news list adapter, but on the plain
 * BaseListRecyclerAdapter, with only a normal-list delegate and a refresh delegate registered.
 * View type, holder creation and binding all go through mManager with mList. A layout resolved by
 * name serves as the loading row.
 */
package com.ixberix.yingji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixberix.yingji.adapter.delegate.RefreshAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.yj.YJListNormalAdapterDelegate;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.BaseListRecyclerAdapter;

public class YJNormalListAdapter extends BaseListRecyclerAdapter{
    private RefreshAdapterDelegate refreshAdapterDelegate;

    public YJNormalListAdapter(Context context, List list) {
        super(context, list);
        LayoutInflater mInflater = LayoutInflater.from(context);
        mManager.addDelegate(new YJListNormalAdapterDelegate(mInflater));
        refreshAdapterDelegate = new RefreshAdapterDelegate(mInflater);
        mManager.addDelegate(refreshAdapterDelegate);
    }

    @Override
    protected int getCustomItemViewType(int position) {
        // Each item's type is decided by whichever of the two registered delegates accepts it.
        return mManager.getItemViewType(mList, position);
    }

    @Override
    protected AbstractViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType) {
        return (AbstractViewHolder) mManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void onBindCustomViewHolder(AbstractViewHolder holder, int position) {
        mManager.onBindViewHolder(mList, position, holder);
    }

    @Override
    protected AbstractViewHolder getDefaultLoadingView(ViewGroup container) {
        String packageName = mContext.getPackageName();
        // Resolved by name at runtime; a missing layout gives id 0, and inflating it throws.
        int id = mContext.getResources().getIdentifier("common_list_loading_rv_item", "layout", packageName);
        View layout = LayoutInflater.from(mContext).inflate(id, container, false);
        // The loading row has nothing to bind, so setData is empty.
        AbstractViewHolder viewHolder = new AbstractViewHolder(layout) {
            @Override
            public void setData(int position) {

            }
        };
        return viewHolder;
    }
}
