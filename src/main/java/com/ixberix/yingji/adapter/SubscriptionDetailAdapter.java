/*
 * Shows a news list in four layouts (big picture, small picture, three pictures, no picture). One
 * delegate per layout is registered with the delegate manager, and view-type lookup, holder
 * creation and binding are all forwarded to it. Unlike SubscriptionAdapter, the delegates are made
 * without setShowFrom, and no references are kept to pass a listener to.
 */
package com.ixberix.yingji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixberix.yingji.adapter.delegate.BigPicAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.NoPicAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.SmallPicAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.ThreePicAdapterDelegate;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.BaseListRecyclerAdapter;

public class SubscriptionDetailAdapter extends BaseListRecyclerAdapter {

    public SubscriptionDetailAdapter(Context context, List dataList) {
        super(context, dataList);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        mManager.addDelegate(new BigPicAdapterDelegate(inflater));
        mManager.addDelegate(new SmallPicAdapterDelegate(inflater));
        mManager.addDelegate(new ThreePicAdapterDelegate(inflater));
        mManager.addDelegate(new NoPicAdapterDelegate(inflater));
    }

    @Override
    protected int getCustomItemViewType(int position) {
        // The type comes from mManager and goes back to it in onCreateCustomViewHolder, so both
        // steps use the same set of registered delegates.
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

}
