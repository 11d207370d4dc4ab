/*
 * Binds each stored item to a row using BaseQuickAdapter. Glide loads the item's logo, and the
 * title, a formatted add time and the adding user are set on text views. The row's ll_base view
 * gets a jump built from a YJListBean that carries the item's name, JSON link and id.
 */
package com.ixberix.yingji.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.UserStoreNewBean;
import com.ixberix.yingji.bean.YJListBean;
import com.ixberix.yingji.util.NewsListUtil;

import java.util.List;

import net.obvitra.common.util.TimeUtil;

public class UserStoreAdapter extends BaseQuickAdapter<UserStoreNewBean.DataBean, BaseViewHolder> {

    public UserStoreAdapter(int layoutResId, @Nullable List<UserStoreNewBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserStoreNewBean.DataBean item) {
        Glide.with(mContext)
                .load(item.getLogoFile())
                .into((ImageView) helper.getView(R.id.iv_pic));
        helper.setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_time, TimeUtil.getShowDate(item.getAddTime()))
                .setText(R.id.tv_from, item.getAddUser())
                .setGone(R.id.tv_from, false);
        // A new YJListBean is filled with only the title, link and id, so these three values are
        // all the jump helper receives from this row.
        YJListBean yjListBean = new YJListBean();
        yjListBean.setTitle(item.getName());
        yjListBean.setLink(item.getJsonLink());
        yjListBean.setId(item.getId());
        NewsListUtil.setNewsJump(helper.getView(R.id.ll_base), yjListBean);
    }

}
