/*
 * Renders YJRecommendFirstBean entries whose getType() is 0 as a small-picture row with title,
 * source, time and a rounded thumbnail, inflated from item_yjlist_singlepic. The host adapter
 * picks this delegate through isForViewType, and onBindViewHolder then fills the
 * SmallPicViewHolder. The title passes through NewsListUtil.setColorKeyWord together with
 * mKeyWord.
 */
package com.ixberix.yingji.adapter.delegate.yj;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.YJRecommendFirstBean;
import com.ixberix.yingji.util.NewsListUtil;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.MyGlideUtils;

/**
 * 小图适配器
 */
@SuppressLint("SimpleDateFormat")
public class YJNewsPublishListAdapterDelegate extends AdapterDelegate<List> {

    private boolean showFrom = false;

    private OnCustomClickListener mListener;

    private String mKeyWord;


    public YJNewsPublishListAdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    public void setListener(OnCustomClickListener mListener) {
        this.mListener = mListener;
    }


    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        Object obj = items.get(position);
        // Matches only an item whose runtime class is exactly YJRecommendFirstBean with type 0;
        // the big-picture delegate takes type 1.
        if(obj.getClass().isAssignableFrom(YJRecommendFirstBean.class)){

            if(((YJRecommendFirstBean)obj).getType()==0){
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
        return new
                SmallPicViewHolder(mInflater.inflate(R.layout.item_yjlist_singlepic,
                parent, false));
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onBindViewHolder(@NonNull List items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        SmallPicViewHolder holder1 = (SmallPicViewHolder) holder;
        YJRecommendFirstBean firstBean = (YJRecommendFirstBean) items.get(position);;

        NewsListUtil.setColorKeyWord(holder1.tv_title,firstBean.getTitle(),mKeyWord);
        holder1.tv_from.setText(firstBean.getSource());
        // The literal ":00" is appended before formatting, so a null publish date still reaches
        // setNewsDate as the string "null:00".
        NewsListUtil.setNewsDate(holder1.tv_time,(firstBean.getPublishDate()+":00"));

        NewsListUtil.setNewsJump(holder1.itemView,firstBean);

        String pic = firstBean.getPicLinks();
        // Loads the thumbnail with bg_preloadbig as the placeholder; the last argument, 10, feeds
        // the round-rect corner.
        MyGlideUtils.loadIvRoundRectBitmapWithHolder(mInflater.getContext(), pic, R.mipmap.bg_preloadbig,holder1.iv_pic,10);

    }


    static class SmallPicViewHolder extends AbstractViewHolder {

        SmallPicViewHolder(View view) {
            super(view);
        }

        /**
         * Field initializers run right after super(view) returns and before the rest of the
         * constructor, so getView can already search the inflated view.
         */
        TextView tv_title =getView(R.id.tv_title);
        ImageView iv_pic =getView(R.id.iv_pic);

        TextView tv_time =getView(R.id.tv_time);
        TextView tv_from =getView(R.id.tv_from);
    }


}
