/*
 * Lets two delegates decide how each recommended-video row looks. The constructor registers a list
 * delegate and a normal delegate with the base class's delegate manager. View type lookup, holder
 * creation and binding are all forwarded to that manager along with the adapter's list. The
 * loading row uses the common layout, found by name. The click listener is passed to the normal
 * delegate as well as the base class.
 */
package com.ixberix.yingji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixberix.yingji.adapter.delegate.RecommendVideo.RecommendVideoListAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.RecommendVideo.RecommendVideoNormalAdapterDelegate;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.BaseListRecyclerAdapter;
import net.obvitra.common.adapter.OnCustomClickListener;

public class RecommendVideoAdapter extends BaseListRecyclerAdapter {

    RecommendVideoListAdapterDelegate recommendVideoListAdapterDelegate;
    RecommendVideoNormalAdapterDelegate recommendVideoNormalAdapterDelegate;

    public RecommendVideoAdapter(Context context, List data) {
        super(context, data);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        recommendVideoListAdapterDelegate = new RecommendVideoListAdapterDelegate(inflater);
        // Both delegates are registered in this order, and the manager decides which one claims
        // each position.
        mManager.addDelegate(recommendVideoListAdapterDelegate);
        recommendVideoNormalAdapterDelegate = new RecommendVideoNormalAdapterDelegate(inflater);
        mManager.addDelegate(recommendVideoNormalAdapterDelegate);
    }

    @Override
    protected AbstractViewHolder getDefaultLoadingView(ViewGroup parent) {
        int layoutId = mContext.getResources().getIdentifier("common_list_loading_rv_item", "layout", mContext.getPackageName());
        View convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        return new AbstractViewHolder(convertView) {
            @Override
            public void setData(int position) {

            }
        };
    }

    @Override
    protected int getCustomItemViewType(int position) {
        // The type number comes from whichever delegate the manager picks for the item. Holder
        // creation then looks up that same type.
        return mManager.getItemViewType(mList, position);
    }

    @Override
    protected AbstractViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType) {
        // The cast requires every delegate to create a subclass of AbstractViewHolder.
        return (AbstractViewHolder) mManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void setListener(OnCustomClickListener listener) {
        super.setListener(listener);
        // Only the normal delegate is given the listener here, in addition to the base class.
        if (recommendVideoNormalAdapterDelegate != null) {
            recommendVideoNormalAdapterDelegate.setClickListener(listener);
        }
    }

    @Override
    protected void onBindCustomViewHolder(AbstractViewHolder viewHolder, int position) {
        // Binding passes the whole list and the position, so the chosen delegate reads its own
        // item from the list.
        mManager.onBindViewHolder(mList, position, viewHolder);
    }
}
