/*
 * Shows YJListBean items in one layout. Each row switches between a large picture with the catalog
 * name and a small icon with the item title. In both modes, the row's tap behaviour is set by
 * NewsListUtil.setNewsJump.
 */
package com.ixberix.yingji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.YJListBean;
import com.ixberix.yingji.util.NewsListUtil;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.BaseListRecyclerAdapter;
import net.obvitra.common.util.MyGlideUtils;

public class YeWuAdapter extends BaseListRecyclerAdapter{

    public YeWuAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    protected AbstractViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every row, matching the fixed type below.
        return new VideoViewHolder(inflateItemView(R.layout.item_yjlist_zhengwu_yewu, null, false));
    }

    @Override
    protected int getCustomItemViewType(int position) {
        // 所有条目使用同一个自定义类型
        return 113;
    }

    class VideoViewHolder extends AbstractViewHolder {
        private TextView tv_title;
        private ImageView iv_icon;
        private ImageView iv_pic;


        VideoViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
        }

        @Override
        public void setData(int position) {
            // Cast without a check, so the list must hold only YJListBean objects.
            YJListBean data = (YJListBean)getItem(position);

            // Both branches set the visibility of both images so that a recycled row never shows
            // the other mode's image.
            if(data.isShowPic()){
                iv_icon.setVisibility(View.GONE);
                iv_pic.setVisibility(View.VISIBLE);
                tv_title.setText(data.getCatalogName());
                NewsListUtil.setNewsJump(itemView,data);
                // Only picture mode loads an image. No image is assigned to iv_icon here, so it
                // keeps whatever the layout gives it.
                MyGlideUtils.loadIvCenterCrop(mContext, data.getLogoFile(), iv_pic);
            }else{
                iv_icon.setVisibility(View.VISIBLE);
                iv_pic.setVisibility(View.GONE);
                tv_title.setText(data.getTitle());
                // The jump is set in both branches, so a recycled row always acts on this row's
                // item.
                NewsListUtil.setNewsJump(itemView,data);
            }
        }
    }
}
