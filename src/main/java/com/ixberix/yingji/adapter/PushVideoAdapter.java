/*
 * Builds the push-video list as a thin list adapter. It registers one PushVideoAdapterDelegate
 * with the base class's delegate manager and routes view-type lookup, holder creation and binding
 * through that manager. It shows a full-size placeholder image while loading and passes click
 * listeners on to the delegate.
 */
package com.ixberix.yingji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.delegate.PushVideoAdapterDelegate;
import com.ixberix.yingji.widget.skin.SkinImageView;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.BaseListRecyclerAdapter;
import net.obvitra.common.adapter.OnCustomClickListener;

public class PushVideoAdapter extends BaseListRecyclerAdapter {

    private LayoutInflater inflater;
    private PushVideoAdapterDelegate pushVideoAdapterDelegate;

    public PushVideoAdapter(Context context, List list) {
        super(context, list);
        inflater = LayoutInflater.from(context);
        pushVideoAdapterDelegate = new PushVideoAdapterDelegate(inflater);
        // The delegate is kept in a field as well as being registered, so setListener can reach it
        // later.
        mManager.addDelegate(pushVideoAdapterDelegate);
    }

    @Override
    protected int getCustomItemViewType(int position) {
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
    protected AbstractViewHolder getDefaultLoadingView(ViewGroup parent) {
        // The placeholder fills its parent in both directions and is wrapped in a plain
        // AbstractViewHolder.
        SkinImageView imageView = new SkinImageView(mContext);
        imageView.setImageResource(R.mipmap.preload_topicdetail);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT));
        AbstractViewHolder viewHolder = new AbstractViewHolder(imageView);
        return viewHolder;
    }

    @Override
    public void setListener(OnCustomClickListener listener) {
        // Click handling belongs to the delegate, which builds the rows, so the listener is stored
        // there rather than in this adapter.
        pushVideoAdapterDelegate.setListener(listener);
    }
}
