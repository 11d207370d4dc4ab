/*
 * Renders a single search-entry row that opens NewsSearchActivity when tapped. The host list marks
 * where the row goes by inserting the String equal to TAG, and isForViewType claims that position.
 * onCreateViewHolder inflates item_yjlist_search, and onBindViewHolder only attaches the click
 * handler, since the row shows no item data.
 */
package com.ixberix.yingji.adapter.delegate.yj;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixberix.yingji.R;
import com.ixberix.yingji.module.home.news.search.NewsSearchActivity;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.IntentUtil;

/**
 * 搜索入口适配器
 */
@SuppressLint("SimpleDateFormat")
public class YJSearchAdapterDelegate extends AdapterDelegate<List> {

    /**
     * The marker string compared in isForViewType. It is public, static and not final, so
     * reassigning it changes which list entries this delegate claims.
     */
    public static String TAG = "YJSearchAdapterDelegate";
    private boolean showFrom = false;

    private OnCustomClickListener mListener;

    private String mKeyWord;


    public YJSearchAdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    public void setListener(OnCustomClickListener mListener) {
        this.mListener = mListener;
    }


    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        Object obj = items.get(position);
        // Only an item whose class is exactly String reaches the equals check. Any other object,
        // including the beans claimed by the sibling delegates, returns false.
        if(obj.getClass().isAssignableFrom(String.class)) {
            String sourceTAG = (String) obj;
            return (sourceTAG.equals(TAG));
        }
        else {
            return  false;
        }
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new
                SmallPicViewHolder(mInflater.inflate(R.layout.item_yjlist_search,
                parent, false));
    }

    /**
     * 点击条目打开搜索页
     *
     * @param items 当前的列表
     * @param adapterPosition 要呈现在item单元格的下标
     * @param holder 要呈现的ViewHolder
     * @param payloads   动画载荷
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onBindViewHolder(@NonNull List items, int adapterPosition, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        SmallPicViewHolder holder1 = (SmallPicViewHolder) holder;
        // The listener is set on every bind and ignores the item's content, so any position
        // holding the marker opens the same search screen.
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startIntent(mInflater.getContext(), NewsSearchActivity.class);
            }
        });

    }


    static class SmallPicViewHolder extends AbstractViewHolder {

        LinearLayout ll_z;
        LinearLayout ll_b;
        LinearLayout ll_c;

        SmallPicViewHolder(View view) {
            super(view);
        }
    }


}
