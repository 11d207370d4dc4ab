/*
 * Renders a notice list whose rows come from four delegates (video, image, button and text),
 * registered with the base class's delegate manager. The manager works out each row's view type
 * from the list and position, creates the holder for that type and binds it; this class only
 * forwards those three steps. A click listener set on the adapter is handed on to every delegate.
 * The loading row uses a layout looked up by name.
 */
package com.ixberix.yingji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixberix.yingji.adapter.delegate.InformListBtnAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.InformListImageAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.InformListTextAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.InformListVideoAdapterDelegate;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.BaseListRecyclerAdapter;
import net.obvitra.common.adapter.OnCustomClickListener;

public class InformListAdapter extends BaseListRecyclerAdapter {

   InformListVideoAdapterDelegate informListVideoAdapterDelegate;
    InformListImageAdapterDelegate informListImageAdapterDelegate;
    InformListBtnAdapterDelegate btnAdapterDelegate;
    InformListTextAdapterDelegate textAdapterDelegate;

    public InformListAdapter(Context context, List list) {
        super(context, list);

        LayoutInflater inflater = LayoutInflater.from(mContext);

        // All four delegates share one inflater built from the adapter's context.
        informListVideoAdapterDelegate = new InformListVideoAdapterDelegate(inflater);
        mManager.addDelegate(informListVideoAdapterDelegate);

        informListImageAdapterDelegate = new InformListImageAdapterDelegate(inflater);
        mManager.addDelegate(informListImageAdapterDelegate);

        btnAdapterDelegate = new InformListBtnAdapterDelegate(inflater);
        mManager.addDelegate(btnAdapterDelegate);

        textAdapterDelegate = new InformListTextAdapterDelegate(inflater);
        mManager.addDelegate(textAdapterDelegate);
    }

    @Override
    protected AbstractViewHolder getDefaultLoadingView(ViewGroup parent) {
        // The loading layout is found by name in the app's own package at run time, not through an
        // R constant, so the app must define common_list_loading_rv_item.
        String packageNme = mContext.getPackageName();
        int resId = mContext.getResources().getIdentifier("common_list_loading_rv_item", "layout", packageNme);
        View v = LayoutInflater.from(mContext).inflate(resId, parent, false);
        // The loading row shows a fixed layout, so its holder binds nothing.
        return new AbstractViewHolder(v) {
            @Override
            public void setData(int position) {

            }
        };
    }

    @Override
    protected int getCustomItemViewType(int pos) {
        // View type, holder creation and binding all hand the whole list and the position to the
        // manager.
        return mManager.getItemViewType(mList, pos);
    }

    @Override
    protected AbstractViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType) {
        // The manager's holder is cast, so every delegate must create AbstractViewHolder
        // subclasses.
        return (AbstractViewHolder) mManager.onCreateViewHolder(parent, viewType);
    }


    @Override
    public void setListener(OnCustomClickListener listener) {
        // The base class gets the listener first, then each delegate gets the same one. The null
        // checks let this run while the delegate fields are still unset.
        super.setListener(listener);
        if (btnAdapterDelegate != null) {
            btnAdapterDelegate.setListener(listener);
        }
        if (informListVideoAdapterDelegate != null) {
            informListVideoAdapterDelegate.setListener(listener);
        }
        if (informListImageAdapterDelegate != null) {
            informListImageAdapterDelegate.setListener(listener);
        }
        if (textAdapterDelegate != null) {
            textAdapterDelegate.setListener(listener);
        }
    }

    @Override
    protected void onBindCustomViewHolder(AbstractViewHolder holder, int pos) {
        mManager.onBindViewHolder(mList, pos, holder);
    }
}
