/*
 * Extends the news list adapter for a topic page by registering four more delegates: a topic
 * header, class rows, and a news header and footer, added alongside those set up by
 * NewsListAdapter. While loading, it shows a full-size placeholder image as the loading view.
 * setListener also passes the click listener on to the footer delegate.
 */
package com.ixberix.yingji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.delegate.TopicClassAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.TopicHeaderAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.TopicNewsFooterAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.TopicNewsHeaderAdapterDelegate;
import com.ixberix.yingji.widget.skin.SkinImageView;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;

public class TopicDetailAdapter extends NewsListAdapter {

    private final TopicClassAdapterDelegate topicClassAdapterDelegate;
    /**
     * Kept so setListener can hand the click listener to it after construction.
     */
    private final TopicNewsFooterAdapterDelegate topicNewsFooterAdapterDelegate;
    private final TopicNewsHeaderAdapterDelegate topicNewsHeaderAdapterDelegate;
    private final TopicHeaderAdapterDelegate topicHeaderAdapterDelegate;

    public TopicDetailAdapter(Context context, List dataList) {
        super(context, dataList);
        // These delegates are added only after the NewsListAdapter constructor has returned.
        LayoutInflater inflater = LayoutInflater.from(context);

        topicClassAdapterDelegate = new TopicClassAdapterDelegate(inflater);
        mManager.addDelegate(topicClassAdapterDelegate);

        topicNewsFooterAdapterDelegate = new TopicNewsFooterAdapterDelegate(inflater);
        mManager.addDelegate(topicNewsFooterAdapterDelegate);

        topicNewsHeaderAdapterDelegate = new TopicNewsHeaderAdapterDelegate(inflater);
        mManager.addDelegate(topicNewsHeaderAdapterDelegate);

        topicHeaderAdapterDelegate = new TopicHeaderAdapterDelegate(inflater);
        mManager.addDelegate(topicHeaderAdapterDelegate);
    }

    @Override
    protected AbstractViewHolder getDefaultLoadingView(ViewGroup parent) {
        // Stands in as the loading view, showing preload_homepage, and is sized MATCH_PARENT in
        // both directions so it fills the parent.
        SkinImageView view = new SkinImageView(mContext);
        view.setImageResource(R.mipmap.preload_homepage);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The placeholder image is fixed, so there is nothing to bind.
        return new AbstractViewHolder(view) {
            @Override
            public void setData(int position) {

            }
        };
    }

    @Override
    public void setListener(OnCustomClickListener listener) {
        super.setListener(listener);
        // The field is final but is only assigned after super returns, so a setListener call made
        // during the parent constructor would find it null.
        if (null != topicNewsFooterAdapterDelegate) {
            topicNewsFooterAdapterDelegate.setOnCustomClickListener(listener);
        }
    }
}
