/*
 * Shows the user's subscriptions through one MySubscriptionAdapterDelegate, which is registered
 * with the base adapter's delegate manager. View type, holder creation and binding are all passed
 * on to the manager along with the base list. The click listener set on the adapter is also handed
 * to the delegate.
 */
package com.ixberix.yingji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixberix.yingji.adapter.delegate.MySubscriptionAdapterDelegate;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.BaseListRecyclerAdapter;
import net.obvitra.common.adapter.OnCustomClickListener;

public class MySubscriptionAdapter extends BaseListRecyclerAdapter {

    private MySubscriptionAdapterDelegate mySubscriptionAdapterDelegate;

    public MySubscriptionAdapter(Context context, List list) {
        super(context, list);
        LayoutInflater inflater = LayoutInflater.from(context);
        mySubscriptionAdapterDelegate = new MySubscriptionAdapterDelegate(inflater);
        // Registration happens in the constructor, so the manager can resolve item types from the
        // first bind.
        mManager.addDelegate(mySubscriptionAdapterDelegate);
    }

    @Override
    public void setListener(OnCustomClickListener onCustomClickListener) {
        super.setListener(onCustomClickListener);
        // The null check skips forwarding while the field is still unset. After construction, the
        // delegate gets every listener that the base adapter gets.
        if (mySubscriptionAdapterDelegate != null)
            mySubscriptionAdapterDelegate.setListener(onCustomClickListener);
    }

    @Override
    protected int getCustomItemViewType(int i) {
        return mManager.getItemViewType(mList, i);
    }

    @Override
    protected AbstractViewHolder onCreateCustomViewHolder(ViewGroup viewGroup, int i) {
        return (AbstractViewHolder) mManager.onCreateViewHolder(viewGroup, i);
    }

    @Override
    protected void onBindCustomViewHolder(AbstractViewHolder abstractViewHolder, int i) {
        mManager.onBindViewHolder(mList, i, abstractViewHolder);
    }
}
