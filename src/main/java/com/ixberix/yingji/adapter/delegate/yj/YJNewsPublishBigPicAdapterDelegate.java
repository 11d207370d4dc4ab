/*
 * Renders list entries of type YJRecommendFirstBean whose getType() is 1 as a large-picture row in
 * an adapter built from AdapterDelegate instances. The host adapter asks isForViewType which
 * delegate owns each position. It then calls onCreateViewHolder to inflate item_newslist_page into
 * a BigPicViewHolder, and onBindViewHolder to fill the image, title and tap behaviour from the
 * bean. The sibling list delegate claims type 0 of the same bean, so the type value alone decides
 * between the two layouts.
 */
package com.ixberix.yingji.adapter.delegate.yj;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.YJRecommendFirstBean;
import com.ixberix.yingji.util.NewsListUtil;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.MyGlideUtils;
import net.obvitra.common.util.MyViewUtil;

public class YJNewsPublishBigPicAdapterDelegate extends AdapterDelegate<List> {
    private boolean showFrom = false;

    private OnCustomClickListener mListener;

    private String mKeyWord;


    public YJNewsPublishBigPicAdapterDelegate(LayoutInflater inflater){
        super(inflater);
    }

    public void setListener(OnCustomClickListener mListener) {
        this.mListener = mListener;
    }

    public void setKeyWord(String keyWord){
        mKeyWord=keyWord;

    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        Object obj = items.get(position);
        // isAssignableFrom is called on the item's own class, so this holds when the item is
        // exactly a YJRecommendFirstBean. A subclass instance does not match, and a null entry
        // throws at getClass.
        if(obj.getClass().isAssignableFrom(YJRecommendFirstBean.class)){
            if(((YJRecommendFirstBean)obj).getType()==1){
                return true;
            }
            else{
                return false;
            }
        }
        return false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new BigPicViewHolder(mInflater.inflate(R.layout.item_newslist_page, parent, false));
    }




    @SuppressLint("ResourceAsColor")
    @Override
    protected void onBindViewHolder(@NonNull List items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {

        YJRecommendFirstBean firstBean = (YJRecommendFirstBean) items.get(position);
        BigPicViewHolder itemdiditemholder = (BigPicViewHolder) holder;
        // The image and its RelativeLayout container receive identical setViewRatio arguments,
        // which keeps their sizes in step.
        MyViewUtil.setViewRatio(mInflater.getContext(), itemdiditemholder.iv_image,16,16,9);
        MyViewUtil.setViewRatio(mInflater.getContext(), itemdiditemholder.rl_main,16,16,9);
        MyGlideUtils.loadIv(mInflater.getContext(), firstBean.getPicLinks(), itemdiditemholder.iv_image);
        itemdiditemholder.tv_title.setText(firstBean.getTitle());
        // Tap handling is installed by NewsListUtil from the whole bean rather than by this
        // delegate.
        NewsListUtil.setNewsJump(itemdiditemholder.itemView, firstBean);


    }

    public void setShowFrom(boolean showFrom) {
        this.showFrom = showFrom;
    }

    static class BigPicViewHolder extends AbstractViewHolder {

        public TextView tv_title;
        public RelativeLayout rl_main;
        public ImageView iv_image;
        /**
         * Looks up the three child views once with getView, so each later bind of a recycled
         * holder reuses them.
         */
        public BigPicViewHolder(View view) {
            super(view);
            tv_title = getView(R.id.tv_title);
            rl_main = getView(R.id.rl_main);
            iv_image = getView(R.id.iv_image);

        }

    }

}
