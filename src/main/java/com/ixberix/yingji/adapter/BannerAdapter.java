/*
 * Feeds a ViewPager banner from a list of NewsListBean items and presents it as a long looping
 * strip of full-size ImageViews. getCount inflates the page count so swiping can go on far in
 * either direction, and instantiateItem maps each page back onto a real item with a modulo.
 * ImageViews are recycled through a stack: destroyItem pushes removed views and cancels their
 * image loads, and getImageView pops from the stack before it creates new views.
 */
package com.ixberix.yingji.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.util.NewsListUtil;

import java.util.List;
import java.util.Stack;

import net.obvitra.common.adapter.BaseVPAdapter;
import net.obvitra.common.util.MyGlideUtils;

/**
 * 焦点图适配器
 */

public class BannerAdapter extends BaseVPAdapter {
    private Stack<ImageView> mViewPool = new Stack<>();

    public BannerAdapter(List list, Context context) {
        super(list, context);
    }

    @Override
    public int getCount() {
        if (mList == null || mList.isEmpty()) {
            return 0;
        }
        if (mList.size() == 1) {
            return 1;
        } else {
            // Multiplying by 100 lets the pager keep scrolling past the end of the list: with 3
            // items there are 300 pages, and page 157 shows item 157 % 3 = 1.
            return mList.size() * 100;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = getImageView();
        position = position % mList.size();
        NewsListBean data = (NewsListBean) mList.get(position);
        if (data != null) {
            NewsListUtil.setNewsJump(imageView, data);
            List<String> listPicUrl = data.getListPicUrl();
            MyGlideUtils.loadIvCenterCrop(mContext, listPicUrl.get(0), imageView, R.mipmap.bg_preloadbig);
            container.addView(imageView);
        }
        return imageView;
    }

    public void setData(List list) {
        mList = list;
        notifyDataSetChanged();
    }

    private ImageView getImageView() {
        if (!mViewPool.isEmpty()) {
            return mViewPool.pop();
        }
        ImageView imageView = new ImageView(mContext);
        imageView.setId(R.id.iv_banner);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setColorFilter(Color.parseColor("#30000000"));

        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // The view goes back to the pool for getImageView to reuse, and clearing its load keeps a
        // late image from landing on it after reuse.
        mViewPool.push((ImageView) object);
        MyGlideUtils.clear(mContext, (View) object);
    }
}
