/*
 * Shows a notice's attached files as images, loading each file's URL with Glide into the iv_image
 * view of the given item layout.
 */
package com.ixberix.yingji.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.InformListBean;

import java.util.List;

public class InformListImageAdapterAdapter extends BaseQuickAdapter<InformListBean.FileBean,BaseViewHolder> {

    public InformListImageAdapterAdapter(int layoutResId, @Nullable List<InformListBean.FileBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, InformListBean.FileBean fileBean) {

        // Only the image is bound here; this item sets no click handling and no other views.
        Glide.with(mContext).load(fileBean.getUrl()).into((ImageView) helper.getView(R.id.iv_image));

    }
}
