/*
 * Shows the "add image" tile of an image grid. The tile is the list entry equal to the string
 * "empty", and ImageShowDelegate renders every other entry. Taps on the tile are sent with their
 * position to the listener set through bindListener. The tile hides once the list, counting the
 * tile itself, has more than five entries.
 */
package com.ixberix.yingji.adapter.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixberix.yingji.R;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;

/**
 * 类描述：相册选择
 */
public class ImageSelectDelegate extends AdapterDelegate<List> {

    private OnCustomClickListener onCustomClickListener;

    public ImageSelectDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        // Calls equals on the element itself, so this is the exact complement of
        // ImageShowDelegate's check and every position is claimed by one of the two.
        if (items.get(position).equals("empty")) {
            return true;
        } else {
            return false;
        }
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent) {
        return new ImageSelectViewHolder(
                mInflater.inflate(R.layout.item_image_select, parent, false));
    }


    @Override
    protected void onBindViewHolder(@NonNull List items, final int position,
                                    @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        final ImageSelectViewHolder h = (ImageSelectViewHolder) holder;
        h.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps made before bindListener is called are ignored.
                if (onCustomClickListener != null) {
                    onCustomClickListener.onCustomerListener(view, position);
                }
            }
        });

        // The count includes the "empty" tile. Four images plus the tile make 5 entries and the
        // tile shows; five images plus the tile make 6 and it hides.
        if (items.size() > 5) {
            h.iv_select.setVisibility(View.GONE);
        } else {
            h.iv_select.setVisibility(View.VISIBLE);
        }
    }

    public void bindListener(OnCustomClickListener onCustomClickListener) {
        this.onCustomClickListener = onCustomClickListener;
    }


    static class ImageSelectViewHolder extends AbstractViewHolder {
        public ImageView iv_select;

        public ImageSelectViewHolder(View view){
            super(view);
            iv_select = (ImageView) getView(R.id.iv_select);
        }
    }
}
