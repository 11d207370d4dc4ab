/*
 * Builds a news list adapter whose rows are handled by a set of delegates that the constructor
 * registers on the inherited mManager. View type lookup, holder creation and binding are all
 * forwarded to mManager together with mList, so the registered delegates decide which items they
 * take and how those items look. The adapter keeps references to the delegates it must reach
 * later: the list delegate for keyword updates, and the WeiXin and Weibo delegates for the click
 * listener. It also supplies a plain loading row for the base class.
 */
package com.ixberix.yingji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixberix.yingji.adapter.delegate.RefreshAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.yj.ScrollYJListAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.yj.YJBigPicAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.yj.YJCenterAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.yj.YJCityAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.yj.YJListAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.yj.YJNewsPublishBigPicAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.yj.YJNewsPublishListAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.yj.YJNewsTitleDelegate;
import com.ixberix.yingji.adapter.delegate.yj.YJSearchAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.yj.YJWeiXinDelegate;
import com.ixberix.yingji.adapter.delegate.yj.YJWeiboDelegate;
import com.ixberix.yingji.adapter.delegate.yj.YJZhengWuAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.yj.YujingTopAdapterDelegate;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;

public class YJListAdapter extends NewsListAdapter {


    private YJListAdapterDelegate yjListAdapterDelegate;
    private YJWeiboDelegate yjWeiboDelegate;
    private YJWeiXinDelegate yjWeiXinDelegate;
    private RefreshAdapterDelegate refreshAdapterDelegate;


    public YJListAdapter(Context context, List list) {
        super(context, list);
        // One inflater is shared by every delegate.
        LayoutInflater mInflater = LayoutInflater.from(context);
        yjListAdapterDelegate = new YJListAdapterDelegate(mInflater);
        mManager.addDelegate(yjListAdapterDelegate);
        mManager.addDelegate(new YJZhengWuAdapterDelegate(mInflater));
        mManager.addDelegate(new YJBigPicAdapterDelegate(mInflater));
        mManager.addDelegate(new YJSearchAdapterDelegate(mInflater));
        mManager.addDelegate(new YJCityAdapterDelegate(mInflater));
        mManager.addDelegate(new YJNewsPublishBigPicAdapterDelegate(mInflater));
        mManager.addDelegate(new YJNewsPublishListAdapterDelegate(mInflater));
        mManager.addDelegate(new YJNewsTitleDelegate(mInflater));
        mManager.addDelegate(new YujingTopAdapterDelegate(mInflater));
        mManager.addDelegate(new ScrollYJListAdapterDelegate(mInflater));
        mManager.addDelegate(new YJCenterAdapterDelegate(mInflater));
        yjWeiXinDelegate = new YJWeiXinDelegate(mInflater);
        mManager.addDelegate(yjWeiXinDelegate);
        yjWeiboDelegate = new YJWeiboDelegate(mInflater);
        mManager.addDelegate(yjWeiboDelegate);
        refreshAdapterDelegate = new RefreshAdapterDelegate(mInflater);
        mManager.addDelegate(refreshAdapterDelegate);
    }

    @Override
    protected int getCustomItemViewType(int position) {
        // The type comes from the delegate manager rather than a fixed value, so it can differ
        // from item to item.
        return mManager.getItemViewType(mList, position);
    }

    @Override
    protected AbstractViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType) {
        // The cast assumes that every registered delegate creates AbstractViewHolder subclasses.
        return (AbstractViewHolder) mManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void onBindCustomViewHolder(AbstractViewHolder holder, int position) {
        mManager.onBindViewHolder(mList, position, holder);
    }

    @Override
    public void setListener(OnCustomClickListener listener) {
        // The base class keeps its own copy of the listener. The WeiXin and Weibo delegates also
        // need it, so it is passed on to them after super.
        super.setListener(listener);
        if (yjWeiboDelegate != null) {
            yjWeiboDelegate.setListener(listener);
        }
        if(yjWeiXinDelegate != null){
            yjWeiXinDelegate.setListener(listener);
        }

    }

    /**
     * Sets the keyword on the plain list delegate only. Call this only after construction, since
     * the field is assigned in the constructor and is not null-checked here.
     */
    public void setKey(String keyWord) {
        yjListAdapterDelegate.setmKeyWord(keyWord);
    }

    @Override
    protected AbstractViewHolder getDefaultLoadingView(ViewGroup container) {
        String packageName = mContext.getPackageName();
        // The layout is looked up by name in the app's own package at runtime. If no such layout
        // exists, getIdentifier returns 0 and inflating that id throws.
        int id = mContext.getResources().getIdentifier("common_list_loading_rv_item", "layout", packageName);
        View layout = LayoutInflater.from(mContext).inflate(id, container, false);
        // The loading row only shows its static layout, so binding does nothing.
        AbstractViewHolder viewHolder = new AbstractViewHolder(layout) {
            @Override
            public void setData(int position) {

            }
        };
        return viewHolder;
    }

}
