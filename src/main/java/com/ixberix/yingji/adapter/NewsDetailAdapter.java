/*
 * Extends the news list adapter so one RecyclerView can show a news detail page: the title, body,
 * author, comments, replies, a load-more row, dividers, block titles and a bottom row, plus every
 * list item type the parent registers. The parent constructor fills the shared mManager first, and
 * this constructor then adds the detail delegates to it. View type lookup, holder creation and
 * binding all go through mManager with mList. The setters hold no state here; they copy the page's
 * bean, post card, fragment and click listener into particular delegates.
 */
package com.ixberix.yingji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixberix.yingji.adapter.delegate.news.DetailAuthorDelegate;
import com.ixberix.yingji.adapter.delegate.news.DetailBlockTitleDelegate;
import com.ixberix.yingji.adapter.delegate.news.DetailCommentDelegate;
import com.ixberix.yingji.adapter.delegate.news.DetailCommentMoreDelegate;
import com.ixberix.yingji.adapter.delegate.news.DetailLineDelegate;
import com.ixberix.yingji.adapter.delegate.news.DetailReadBottomDelegate;
import com.ixberix.yingji.adapter.delegate.news.DetailReadDetailDelegate;
import com.ixberix.yingji.adapter.delegate.news.DetailReadTitleDelegate;
import com.ixberix.yingji.adapter.delegate.news.DetailReplyDelegate;
import com.ixberix.yingji.bean.NewsDetailBean;
import com.ixberix.yingji.module.home.news.detail.NewsDetailNewFragment;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;

/**
 * Description:新闻详情页面adapter
 */
public class NewsDetailAdapter extends NewsListAdapter {

    /**
     * 评论更多
     */
    private DetailCommentMoreDelegate detailCommentMoreDelegate;
    private DetailLineDelegate detailLineDelegate;
    private DetailBlockTitleDelegate detailBlockTitleDelegate;
    private DetailReadTitleDelegate detailReadTitleDelegate;
    private DetailReadDetailDelegate detailReadDetailDelegate;
    private DetailAuthorDelegate detailAuthorDelegate;
    private DetailCommentDelegate detailCommentDelegate;
    private DetailReplyDelegate detailReplyDelegate;
    /**
     * Runs the parent constructor first, so the list delegates are already in mManager before the
     * detail ones are added.
     */
    public NewsDetailAdapter(Context context, List list) {
        super(context, list);
        LayoutInflater inflater = LayoutInflater.from(context);
        //分界线
        detailLineDelegate = new DetailLineDelegate(inflater);
        //区块标题
        detailBlockTitleDelegate = new DetailBlockTitleDelegate(inflater);
        //标题
        detailReadTitleDelegate = new DetailReadTitleDelegate(inflater);
        //内容
        detailReadDetailDelegate = new DetailReadDetailDelegate(inflater);
        //作者信息
        detailAuthorDelegate = new DetailAuthorDelegate(inflater);
        //评论item
        detailCommentDelegate = new DetailCommentDelegate(inflater);
        //评论回复
        detailReplyDelegate = new DetailReplyDelegate(inflater);
        //评论加载更多
        detailCommentMoreDelegate = new DetailCommentMoreDelegate(inflater);

        mManager.addDelegate(detailLineDelegate);
        mManager.addDelegate(detailBlockTitleDelegate);
        mManager.addDelegate(detailReadTitleDelegate);
        mManager.addDelegate(detailReadDetailDelegate);
        mManager.addDelegate(detailAuthorDelegate);
        mManager.addDelegate(detailCommentDelegate);
        mManager.addDelegate(detailReplyDelegate);
        mManager.addDelegate(detailCommentMoreDelegate);
        // The bottom delegate is not stored in a field, so none of the setters below can reach it
        // after construction.
        mManager.addDelegate(new DetailReadBottomDelegate(inflater));
    }


    @Override
    protected int getCustomItemViewType(int position) {
        return mManager.getItemViewType(mList, position);
    }

    /**
     * Both delegates are created in the constructor, so neither is null here; only the load-more
     * delegate's assignment is guarded.
     */
    public void setNewsDetailBean(NewsDetailBean newsDetailBean) {
        detailAuthorDelegate.newsDetailBean = newsDetailBean;
        if (detailCommentMoreDelegate != null) {
            detailCommentMoreDelegate.newsDetailBean = newsDetailBean;
        }
    }

    /**
     * Only the load-more delegate receives the post card; the other delegates never see it.
     */
    public void setPostCard(String postCard) {
        if (detailCommentMoreDelegate != null) {
            detailCommentMoreDelegate.postCard = postCard;
        }
    }

    /**
     * Gives the author delegate and the body delegate the hosting fragment.
     */
    public void setNewsFragment(NewsDetailNewFragment newsDetailNewFragment) {
        detailAuthorDelegate.newsDetailNewFragment = newsDetailNewFragment;
        detailReadDetailDelegate.setFragment(newsDetailNewFragment);
    }

    /**
     * Calls the overridden setListener first so the inherited list delegates get the listener,
     * then hands the same listener to the author, comment and load-more delegates.
     */
    public void setCustomListener(OnCustomClickListener listener) {
        setListener(listener);
        detailAuthorDelegate.setOnCustomClickListener(listener);
        detailCommentDelegate.setOnCustomListener(listener);
        detailCommentMoreDelegate.setOnCustomClickListener(listener);
    }

    @Override
    protected AbstractViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType) {
        // Every registered delegate must return an AbstractViewHolder, or this cast throws
        // ClassCastException.
        return (AbstractViewHolder) mManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void onBindCustomViewHolder(AbstractViewHolder holder, int position) {
        mManager.onBindViewHolder(mList, position, holder);
    }

    @Override
    protected AbstractViewHolder getDefaultLoadingView(ViewGroup parent) {
        // Resolves the loading layout by name from the app's own package at run time;
        // getIdentifier returns 0 when no layout has that name.
        String pkg = mContext.getPackageName();
        int layout = mContext.getResources().getIdentifier("common_list_loading_rv_item", "layout", pkg);
        View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        // The loading row only shows an inflated layout, so setData has nothing to bind.
        return new AbstractViewHolder(view) {
            @Override
            public void setData(int position) {
            }
        };
    }

}
