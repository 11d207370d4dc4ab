/*
 * Extends the news list adapter with three more delegates for comment, reply and detail-reply rows
 * on a news comment screen. View types, holder creation and binding all go through the shared
 * delegate manager. The loading row is inflated from a layout looked up by name at runtime, and
 * the click listener goes only to the comment delegate.
 */
package com.ixberix.yingji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixberix.yingji.adapter.delegate.news.DetailCommentDelegate;
import com.ixberix.yingji.adapter.delegate.news.DetailReplyDelegate;
import com.ixberix.yingji.adapter.delegate.news.ReplyDelegate;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;

/**
 * 新闻评论列表
 */

public class NewsCommentAdapter extends NewsListAdapter{

    private DetailCommentDelegate detailCommentDelegate;
    private DetailReplyDelegate detailReplyDelegate;
    private ReplyDelegate replyDelegate;

    public NewsCommentAdapter(Context context, List list) {
        super(context, list);
        LayoutInflater inflater = LayoutInflater.from(context);

        detailCommentDelegate = new DetailCommentDelegate(inflater);
        detailReplyDelegate = new DetailReplyDelegate(inflater);
        replyDelegate = new ReplyDelegate(inflater);

        // These three are added after whatever the parent constructor has already registered, so
        // the manager holds the parent's delegates too.
        mManager.addDelegate(detailCommentDelegate);
        mManager.addDelegate(detailReplyDelegate);
        mManager.addDelegate(replyDelegate);
    }

    @Override
    protected int getCustomItemViewType(int position) {
        return mManager.getItemViewType(mList,position);
    }

    @Override
    protected AbstractViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType) {
        return (AbstractViewHolder) mManager.onCreateViewHolder(parent,viewType);
    }

    @Override
    protected void onBindCustomViewHolder(AbstractViewHolder holder, int position) {
        mManager.onBindViewHolder(mList, position, holder);
    }

    @Override
    protected AbstractViewHolder getDefaultLoadingView(ViewGroup parent) {
        String packagename = mContext.getPackageName();
        // getIdentifier returns 0 when no layout with this name exists in the app's package, so
        // the layout has to be present under exactly this name.
        int res = mContext.getResources()
                .getIdentifier("common_list_loading_rv_item", "layout",
                        packagename);
        View view = LayoutInflater.from(mContext)
                .inflate(res, parent,
                        false);
        // The loading row only shows the inflated layout, so setData is left empty.
        AbstractViewHolder lvViewHolder = new AbstractViewHolder(view) {
            @Override
            public void setData(int position) {

            }
        };
        return  lvViewHolder;
    }

    @Override
    public void setListener(OnCustomClickListener onCustomClickListener) {
        // Only the comment delegate gets the listener. The reply delegates and the parent
        // adapter's own listener are not updated here.
        detailCommentDelegate.setOnCustomListener(onCustomClickListener);
    }
}
