/*
 * Supplies one row type to a RecyclerView adapter that hands each list position to a matching
 * delegate: a fixed panel with three tappable areas. isForViewType claims a position only when the
 * item there is a String equal to TAG. onCreateViewHolder inflates the panel layout.
 * onBindViewHolder wires each area to open YeWuActivity with its own fixed id and title extras. No
 * item data is read while binding, so the row looks the same wherever the marker string sits in
 * the list.
 */
package com.ixberix.yingji.adapter.delegate.yj;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixberix.yingji.R;
import com.ixberix.yingji.module.media.yewu.YeWuActivity;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.IntentUtil;

@SuppressLint("SimpleDateFormat")
public class YJZhengWuAdapterDelegate extends AdapterDelegate<List> {

    /**
     * A list item equal to this string makes the adapter use this delegate for that position. The
     * field is public and not final, so assigning it another value changes which entries match.
     */
    public static String TAG = "YJZhengWuAdapterDelegate";
    private String mKeyWord;
    private boolean showFrom = false;


    public YJZhengWuAdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    private OnCustomClickListener mListener;

    public void setListener(OnCustomClickListener listener) {
        mListener = listener;
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        Object object = items.get(position);
        // Only a String item can match, and only when its text equals TAG exactly, case included;
        // items of any other type return false.
        if (object.getClass().isAssignableFrom(String.class)) {
            String beans = (String) object;
            return beans.equals(TAG);
        }
        return false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // The parent is passed so the root gets the right layout params, and attachToRoot is false
        // because the RecyclerView attaches the row itself.
        return new SmallPicViewHolder(mInflater.inflate(R.layout.item_yjlist_zhengwu, parent, false));
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onBindViewHolder(@NonNull List items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // The cast relies on this delegate's own onCreateViewHolder having built the holder.
        SmallPicViewHolder viewHolder = (SmallPicViewHolder) holder;

        // Listeners are set on every bind, replacing those of a recycled holder, so each area
        // always carries exactly one listener.
        viewHolder.ll_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The explicit target comes from the inflater's context, and the id and title
                // extras below are all that distinguishes this area from the other two.
                Intent intent = new Intent();
                intent.setClass(mInflater.getContext(), YeWuActivity.class);
                intent.putExtra("id", "15576");
                intent.putExtra("title", "业务办理");
                IntentUtil.startIntent(mInflater.getContext(), intent);
            }
        });

        viewHolder.ll_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                intent.setClass(mInflater.getContext(), YeWuActivity.class);
                intent.putExtra("id", "15577");
                intent.putExtra("title", "业务查询");
                IntentUtil.startIntent(mInflater.getContext(), intent);
            }
        });

        viewHolder.ll_z.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                intent.setClass(mInflater.getContext(), YeWuActivity.class);
                intent.putExtra("id", "15286");
                intent.putExtra("title", "问题咨询");
                IntentUtil.startIntent(mInflater.getContext(), intent);
            }
        });

    }

    /**
     * The field initializers run after super(itemView) returns, which is why getView can already
     * find the three areas inside the inflated row.
     */
    static class SmallPicViewHolder extends AbstractViewHolder {

        LinearLayout ll_b = getView(R.id.ll_b);
        LinearLayout ll_c = getView(R.id.ll_c);
        LinearLayout ll_z = getView(R.id.ll_z);

        SmallPicViewHolder(View itemView) {
            super(itemView);
        }
    }

}
