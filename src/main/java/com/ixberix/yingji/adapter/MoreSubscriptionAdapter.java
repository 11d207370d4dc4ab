/*
 * Shows a list of subscription items through one MoreSubscriptionAdapterDelegate, which is
 * registered with the base adapter's delegate manager. The view type, holder creation and binding
 * are each passed on to that manager along with the base list. Click listeners are passed both to
 * the base adapter and to the delegate.
 */
package com.ixberix.yingji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixberix.yingji.adapter.delegate.MoreSubscriptionAdapterDelegate;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.BaseListRecyclerAdapter;
import net.obvitra.common.adapter.OnCustomClickListener;

public class MoreSubscriptionAdapter extends BaseListRecyclerAdapter {

    private MoreSubscriptionAdapterDelegate mDelegate;

    public MoreSubscriptionAdapter(Context context, List list) {
        super(context, list);
        LayoutInflater inflater = LayoutInflater.from(context);
        mDelegate = new MoreSubscriptionAdapterDelegate(inflater);
        // The delegate has to be registered before the first layout pass. Otherwise mManager has
        // nothing to resolve the view types of items against.
        mManager.addDelegate(mDelegate);
    }

    @Override
    public void setListener(OnCustomClickListener onCustomClickListener) {
        super.setListener(onCustomClickListener);
        // The guard skips forwarding while mDelegate is still unset. After construction, the
        // delegate always receives the same listener as the base adapter.
        if(mDelegate != null)
            mDelegate.setListener(onCustomClickListener);
    }

    @Override
    protected int getCustomItemViewType(int i) {
        return mManager.getItemViewType(mList,i);
    }

    @Override
    protected AbstractViewHolder onCreateCustomViewHolder(ViewGroup viewGroup, int i) {
        return (AbstractViewHolder) mManager.onCreateViewHolder(viewGroup, i);
    }

    @Override
    protected void onBindCustomViewHolder(AbstractViewHolder abstractViewHolder, int i) {
        mManager.onBindViewHolder(mList,i,abstractViewHolder);
    }
}
