/*
 * Renders one list row for a YJNewsPublishClassBean whose catalog id is the string "15327". The
 * row's SkinSwitchTextView receives the bean's whole data list. A tap opens NewsDetailActivity for
 * the entry at the view's current position. isForViewType selects the row, onCreateViewHolder
 * inflates item_yingjilist_scroll, and onBindViewHolder wires both the data and the click handler.
 */
package com.ixberix.yingji.adapter.delegate.yj;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.YJNewsPublishClassBean;
import com.ixberix.yingji.bean.YJRecommendFirstBean;
import com.ixberix.yingji.module.home.news.detail.ExternalLinkNewsDetailFragment;
import com.ixberix.yingji.module.home.news.detail.NewsDetailActivity;
import com.ixberix.yingji.widget.skin.SkinSwitchTextView;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.LogUtil;

public class ScrollYJListAdapterDelegate extends AdapterDelegate<List> {

    ViewPager viewPager;
    private OnCustomClickListener mListener;

    public void setListener(OnCustomClickListener listener) {
        mListener = listener;
    }


    public ScrollYJListAdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        // getClass().isAssignableFrom requires the runtime class to be YJNewsPublishClassBean
        // itself or one of its supertypes, so an instance of a subclass does not match, and a null
        // item throws here.
        final Object item = items.get(position);
        if (item.getClass().isAssignableFrom(YJNewsPublishClassBean.class)) {
            YJNewsPublishClassBean b = (YJNewsPublishClassBean) item;
            // TextUtils.equals returns false for a null catalog id instead of throwing; the id is
            // compared as text, not as a number.
            if (TextUtils.equals("15327", b.getCatalogId())) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new RecommendSubscriptionViewHolder(mInflater.inflate(R.layout.item_yingjilist_scroll, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List list, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        RecommendSubscriptionViewHolder h = (RecommendSubscriptionViewHolder) holder;
        final YJNewsPublishClassBean listBean = (YJNewsPublishClassBean) list.get(position);
        final SkinSwitchTextView skinSwitchTextView = h.skinSwitchTextView;
        skinSwitchTextView.startYJPlay(listBean.getData());
        // setOnClickListener replaces any handler from an earlier bind, so a recycled holder
        // always opens entries of the bean bound most recently.
        skinSwitchTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("position = " + skinSwitchTextView.getPosition());
                // The index is read from the view at tap time, not at bind time, and it must lie
                // inside the bean's data list or get throws.
                YJRecommendFirstBean b = listBean.getData().get(skinSwitchTextView.getPosition());
                final Intent intent = new Intent();
                intent.putExtra("flag", false);
                intent.putExtra("postcard", "");
                // Concatenating with "" turns a null art url into the text "null" rather than
                // leaving the extra null.
                intent.putExtra("url", "" + b.getArtUrl());
                intent.putExtra("shareUrl", "" + b.getArtUrl());
                intent.setClass(mInflater.getContext(), NewsDetailActivity.class);
                // frg carries only the simple class name as a string, not the class itself.
                intent.putExtra("frg", ExternalLinkNewsDetailFragment.class.getSimpleName());
                intent.putExtra("newsId", String.valueOf(b.getArticleId()));
                IntentUtil.startIntent(mInflater.getContext(), intent);
            }
        });
    }

    class RecommendSubscriptionViewHolder extends AbstractViewHolder {
        SkinSwitchTextView skinSwitchTextView;

        public RecommendSubscriptionViewHolder(View view) {
            super(view);
            skinSwitchTextView = (SkinSwitchTextView) view.findViewById(R.id.tv_switch);
        }
    }
}
