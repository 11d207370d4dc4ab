/*
 * Renders a single button row at list positions that hold the marker string, and forwards taps on
 * that button to a listener set by the owner. isForViewType claims the position,
 * onCreateViewHolder inflates the row and onBindViewHolder wires the click. setListener must have
 * been called before the first tap.
 */
package com.ixberix.yingji.adapter.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixberix.yingji.R;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;

public class InformListBtnAdapterDelegate extends AdapterDelegate<List> {
    /**
     * Receives every tap. It stays null until setListener runs, and a tap while it is null throws
     * NullPointerException.
     */
    private OnCustomClickListener mListener;


    public void setListener(OnCustomClickListener listener) {
        this.mListener = listener;
    }

    public InformListBtnAdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        Object obj = items.get(position);
        // String is final, so this holds only when the item is exactly a String. A null item
        // throws NullPointerException at getClass.
        if (obj.getClass().isAssignableFrom(String.class)) {
            return TextUtils.equals((String) obj, "ssp");
        }
        return false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_video_btn_inform, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final List items, final int position, @NonNull final RecyclerView.ViewHolder holder, @NonNull List<Object> payload) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.ll_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the button view and the position captured when this row was bound, not a
                // position looked up at tap time.
                mListener.onCustomerListener(myViewHolder.ll_btn, position);
            }
        });
        // Keeps the holder out of RecyclerView's recycled pool, so it is not reused for another
        // position.
        holder.setIsRecyclable(false);


    }

    class MyViewHolder extends AbstractViewHolder {
        @BindView(R.id.ll_btn)
        LinearLayout ll_btn;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
