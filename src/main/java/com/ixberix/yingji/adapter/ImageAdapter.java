/*
 * Pages through image URLs with one full-size, fit-centered ImageView per page, and repeats the
 * list over a long, finite run when there are at least two URLs. Taps go to the base class's
 * listener with the page position. Each page releases its image load when it is removed.
 */
package com.ixberix.yingji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.List;

import net.obvitra.common.adapter.BaseVPAdapter;
import net.obvitra.common.util.MyGlideUtils;

public class ImageAdapter extends BaseVPAdapter<String> {

    private LinkedList<View> mViewCache = null;

    /**
     * 构造函数
     */
    public ImageAdapter(List<String> list, Context context) {
        super(list, context);
        mViewCache = new LinkedList<>();
    }

    /**
     * 如果需要实现无限循环则返回一个很大的数
     */
    @Override
    public int getCount() {
        if (mList == null || mList.size() == 0) {
            return 0;
        } else if (mList.size() == 1) {
            return 1;
        } else {
            // With 3 URLs the pager gets 10000 pages, which instantiateItem maps back to URLs by
            // modulo.
            return 10000;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iMageView = new ImageView(mContext);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        iMageView.setLayoutParams(params);
        iMageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Page 7 with 3 URLs shows URL 1.
        String imgUrl = mList.get(position%mList.size());

        MyGlideUtils.loadIvFitCenter(mContext, imgUrl, iMageView);
        container.addView(iMageView);
        iMageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Reports the raw page position, not the list index; a listener must reduce it
                    // modulo the list size, so 7 with 3 URLs means image 1.
                    mListener.onCustomerListener(v, position);
                }
            }
        });
        return iMageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Glide's request for the removed page is cleared after the base class detaches it, so its
        // image is released together with the view.
        MyGlideUtils.clear(mContext, (View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so a replaced
        // URL list shows at once.
        return POSITION_NONE;
    }
}
