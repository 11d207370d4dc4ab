/*
 * Grid adapter for editing channel subscriptions, with header rows and channel rows registered
 * under the fixed view types 117 and 118. A header takes 4 span units of the row and a channel
 * takes 1. Dragging calls exchangePosition, which moves a ChannelBean inside mList and flips
 * isMine when it crosses between subscribed and recommended channels. getMySubscribe and
 * getRecommend rebuild their lists by scanning every channel row and splitting on isMine.
 */
package com.ixberix.yingji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixberix.yingji.adapter.delegate.NewsClassHeaderAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.NewsClassSubscribeAdapterDelegate;
import com.ixberix.yingji.bean.ChannelBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.BaseListRecyclerAdapter;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.OnCustomLongClickListener;

/**
 * Description:新闻订阅adapter
 */

public class NewsSubscribeAdapter extends BaseListRecyclerAdapter {

    private NewsClassHeaderAdapterDelegate mClassHeaderAdapterDelegate;

    private NewsClassSubscribeAdapterDelegate mClassSubscribeAdapterDelegate;

    /**
     * Fixed type ids are registered explicitly, so isHeader and the list scans can compare the
     * manager's result against them.
     */
    private static final int HEADER_ITEM = 117;

    private static final int CLASS_ITEM = 118;

    public NewsSubscribeAdapter(Context context, List dataList) {
        super(context, dataList);
        LayoutInflater inflater = LayoutInflater.from(context);
        //头部
        mClassHeaderAdapterDelegate = new NewsClassHeaderAdapterDelegate(inflater);
        mManager.addDelegate(HEADER_ITEM, mClassHeaderAdapterDelegate);
        //订阅
        mClassSubscribeAdapterDelegate = new NewsClassSubscribeAdapterDelegate(inflater);
        mManager.addDelegate(CLASS_ITEM, mClassSubscribeAdapterDelegate);

        // 设置合并数目
        mSpanMap.put(HEADER_ITEM, 4);
        // Header rows take 4 span units and channel rows take 1, so four channels share the space
        // of one header.
        mSpanMap.put(CLASS_ITEM, 1);
    }

    @Override
    public void setListener(OnCustomClickListener listener) {
        super.setListener(listener);
        if (null != mClassSubscribeAdapterDelegate) {
            mClassSubscribeAdapterDelegate.setListener(listener);
        }
    }

    /**
     * Unlike setListener, this does not call the base method; only the subscribe delegate gets the
     * long-click listener.
     */
    @Override
    public void setLongClickListener(OnCustomLongClickListener longClickListener) {
        if (null != mClassSubscribeAdapterDelegate) {
            mClassSubscribeAdapterDelegate.setOnLongClickListener(longClickListener);
        }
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

    /**
     * 交换引索
     *
     * @param fromPosition
     * @param toPosition
     */
    public void exchangePosition(int fromPosition, int toPosition) {
        // Both positions must hold channel rows, because the items are cast to ChannelBean;
        // callers can check isHeader first.
        ChannelBean fromBean = (ChannelBean) getItem(fromPosition);
        ChannelBean toBean = (ChannelBean) getItem(toPosition);
        // When the move crosses between groups, the two beans trade isMine. For example, dragging
        // a subscribed channel onto a recommended one makes the dragged bean recommended and the
        // target bean subscribed. A move within one group changes no flags.
        if (fromBean.isMine() && !toBean.isMine()) {
            //设置我的订阅、推荐订阅
            fromBean.setMine(false);
            toBean.setMine(true);
        } else if (!fromBean.isMine() && toBean.isMine()) {
            fromBean.setMine(true);
            toBean.setMine(false);
        }

        // Adjacent swaps shift the item one step at a time. Moving from 2 to 5 swaps (2,3), (3,4)
        // and (4,5), which leaves the original item at 5 and the old items 3 to 5 at 2 to 4, the
        // same shift that notifyItemMoved reports.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mList, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * 判断是否是一个头
     *
     * @param position
     * @return true：不可交换，false:可交换
     */
    public boolean isHeader(int position) {
        // Returns true, meaning the row cannot be exchanged, when the list is null or empty or
        // when the row's type is a header.
        return null == mList || mList.isEmpty() || HEADER_ITEM == mManager.getItemViewType(mList, position);
    }

    /**
     * 获取推荐栏目列表
     *
     * @return
     */
    public List<ChannelBean> getRecommend() {
        // Scans positions up to getItemCount, keeps only channel rows and collects those with
        // isMine false, in their current order.
        List<ChannelBean> recommendList = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            if (CLASS_ITEM == mManager.getItemViewType(mList, i)) {
                ChannelBean classBean = (ChannelBean) getItem(i);
                if (!classBean.isMine())
                    recommendList.add(classBean);
            }
        }
        return recommendList;
    }


    /**
     * 获取我的订阅栏目列表
     *
     * @return
     */
    public List<ChannelBean> getMySubscribe() {
        // Same scan as getRecommend, but keeps channels with isMine true, so the result follows
        // the on-screen order after drags.
        List<ChannelBean> subscribeList = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            if (CLASS_ITEM == mManager.getItemViewType(mList, i)) {
                ChannelBean classBean = (ChannelBean) getItem(i);
                if (classBean.isMine())
                    subscribeList.add(classBean);
            }
        }
        return subscribeList;
    }

    public int getLastPosition() {
        // Three subscribed channels give 4. That is the index just after them only when exactly
        // one row comes before them.
        int count = getMySubscribe().size();
        return count + 1;
    }

}
