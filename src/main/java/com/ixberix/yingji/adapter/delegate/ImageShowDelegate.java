/*
 * Renders every image-grid entry other than the string "empty" as a thumbnail with a delete
 * button. The entry object is passed as-is to MyGlideUtils as the image source. Both the thumbnail
 * and the delete button report their position to the listener from bindListener. The receiver must
 * therefore tell viewing from deleting by the clicked view.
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
import net.obvitra.common.util.MyGlideUtils;

/**
 * 类描述：相册显示
 */
public class ImageShowDelegate extends AdapterDelegate<List> {

    private OnCustomClickListener onCustomClickListener;

    public ImageShowDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        // The inverse of ImageSelectDelegate's test, so the "add" tile and the thumbnails never
        // compete for a position.
        if (items.get(position).equals("empty")) {
            return false;
        } else {
            return true;
        }
    }

    public void bindListener(OnCustomClickListener onCustomClickListener) {
        this.onCustomClickListener = onCustomClickListener;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent) {
        return new ImageShowViewHolder(
                mInflater.inflate(R.layout.item_image_show, parent, false));
    }


    @Override
    protected void onBindViewHolder(@NonNull List items, final int position,
                                    @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        final ImageShowViewHolder h = (ImageShowViewHolder) holder;

        // The list element itself, not a URL field, is the load source, and it is center-cropped
        // into the cell.
        MyGlideUtils.loadIvCenterCrop(mInflater.getContext(), items.get(position),h.iv_image);


        h.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCustomClickListener != null) {
                    onCustomClickListener.onCustomerListener(view, position);
                }
            }
        });

        // Reports the same position as the thumbnail tap, so only the view argument distinguishes
        // a delete from a view request.
        h.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCustomClickListener != null) {
                    onCustomClickListener.onCustomerListener(view, position);
                }
            }
        });
    }

    /**
     * Both image views are looked up once here and reused on every bind.
     */
    static class ImageShowViewHolder extends AbstractViewHolder {
        public ImageView iv_image;
        public ImageView iv_delete;

        public ImageShowViewHolder(View view) {
            super(view);
            iv_image = (ImageView) getView(R.id.iv_image);
            iv_delete = (ImageView) getView(R.id.iv_delete);
        }
    }
}
