/*
 * Renders a mixed subscription feed by routing every view-type lookup, holder creation and bind
 * through the delegate manager mManager. The constructor registers a top section, a
 * mine-subscription section, a subscription list, a subscription line row and four news layouts
 * (big, small, three pictures, none). The four news delegates are switched to show the item's
 * source. setListener passes the click listener to the top and mine delegates as well as the base
 * adapter. The loading footer is inflated from a layout found by name at run time.
 */
package com.ixberix.yingji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixberix.yingji.adapter.delegate.BigPicAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.NoPicAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.SmallPicAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.SubscribeDelegate.homepageDelegate.MineSubscriptionAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.SubscribeDelegate.homepageDelegate.SubscribeTopAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.SubscribeDelegate.homepageDelegate.SubscriptionLineAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.SubscribeDelegate.homepageDelegate.SubscriptionListAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.ThreePicAdapterDelegate;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.BaseListRecyclerAdapter;
import net.obvitra.common.adapter.OnCustomClickListener;

public class SubscriptionAdapter extends BaseListRecyclerAdapter {

    /**
     * Kept as fields, unlike the list and line delegates, because setListener must reach it later.
     */
    private SubscribeTopAdapterDelegate mSubscribeTopAdapterDelegate;
    private MineSubscriptionAdapterDelegate mMineSubscriptionAdapterDelegate;
    private BigPicAdapterDelegate mBigPicAdapterDelegate;
    private SmallPicAdapterDelegate mSmallPicAdapterDelegate;
    private ThreePicAdapterDelegate mThreePicAdapterDelegate;
    private NoPicAdapterDelegate mNoPicAdapterDelegate;

    public SubscriptionAdapter(Context context, List dataList) {
        super(context, dataList);

        // mContext can be used here because the super constructor has already run.
        LayoutInflater inflater = LayoutInflater.from(mContext);

        mSubscribeTopAdapterDelegate = new SubscribeTopAdapterDelegate(inflater);
        mManager.addDelegate(mSubscribeTopAdapterDelegate);

        mMineSubscriptionAdapterDelegate = new MineSubscriptionAdapterDelegate(inflater);
        mManager.addDelegate(mMineSubscriptionAdapterDelegate);

        mManager.addDelegate(new SubscriptionListAdapterDelegate(inflater));
        mManager.addDelegate(new SubscriptionLineAdapterDelegate(inflater));

        mBigPicAdapterDelegate = new BigPicAdapterDelegate(inflater);
        // Turns on showing the source for this delegate; SubscriptionDetailAdapter registers the
        // same delegate types without this call.
        mBigPicAdapterDelegate.setShowFrom(true);
        mManager.addDelegate(mBigPicAdapterDelegate);

        mSmallPicAdapterDelegate = new SmallPicAdapterDelegate(inflater);
        mSmallPicAdapterDelegate.setShowFrom(true);
        mManager.addDelegate(mSmallPicAdapterDelegate);

        mThreePicAdapterDelegate = new ThreePicAdapterDelegate(inflater);
        mThreePicAdapterDelegate.setShowFrom(true);
        mManager.addDelegate(mThreePicAdapterDelegate);

        mNoPicAdapterDelegate = new NoPicAdapterDelegate(inflater);
        mNoPicAdapterDelegate.setShowFrom(true);
        mManager.addDelegate(mNoPicAdapterDelegate);
    }

    @Override
    protected int getCustomItemViewType(int position) {
        // The type choice is handed to mManager with the whole list; onCreateCustomViewHolder
        // passes the same type back to the manager.
        return mManager.getItemViewType(mList, position);
    }


    @Override
    protected AbstractViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType) {

        // The cast holds only if every registered delegate creates an AbstractViewHolder.
        return (AbstractViewHolder) mManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void setListener(OnCustomClickListener mClickListener) {
        super.setListener(mClickListener);

        // Both fields are assigned in the constructor, so a call made before that only reaches the
        // base adapter.
        if (null != mSubscribeTopAdapterDelegate) {
            mSubscribeTopAdapterDelegate.setListener(mClickListener);
        }
        if (null != mMineSubscriptionAdapterDelegate) {
            mMineSubscriptionAdapterDelegate.setListener(mClickListener);
        }
    }

    /**
     * 获取自定义加载更多视图
     */
    @Override
    protected AbstractViewHolder getDefaultLoadingView(ViewGroup parent) {
        // The layout is looked up by name in the app's own package, so common_list_loading_rv_item
        // must exist among the app's resources; getIdentifier returns 0 when it does not.
        String resourcePackageName = mContext.getPackageName();
        int layoutId = mContext.getResources().getIdentifier("common_list_loading_rv_item", "layout", resourcePackageName);
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        // The loading footer has no item data, so setData is left empty.
        AbstractViewHolder holder = new AbstractViewHolder(view) {
            @Override
            public void setData(int position) {
            }
        };
        return holder;
    }

    @Override
    protected void onBindCustomViewHolder(AbstractViewHolder holder, int position) {
        // Binding goes through the manager with the full list, so the delegate that owns this view
        // type binds the item.
        mManager.onBindViewHolder(mList, position, holder);
    }


}
