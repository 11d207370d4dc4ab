/*
 * Shows the media picked for a post as thumbnails loaded by path with Glide. Each thumbnail has a
 * delete button whose taps go to the adapter's child-click listener.
 */
package com.ixberix.yingji.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixberix.yingji.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class HotIssueAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    public HotIssueAdapter(int layoutResId, @Nullable List<LocalMedia> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LocalMedia localMedia) {
        Glide.with(mContext)
                .load(localMedia.getPath())
                .into((ImageView) holder.getView(R.id.iv_image));
        // The play overlay's visibility follows whether the media's picture type contains "video",
        // so still images show no play icon.
        holder.addOnClickListener(R.id.iv_delete)
                .setGone(R.id.iv_video_play,localMedia.getPictureType().contains("video"));
    }
}
