/*
 * Binds news rows of list type 4 that show three pictures side by side. onBindViewHolder fills the
 * title with keyword colouring, the jump and not-interested handlers, the source and date, up to
 * three images sized from the window width, and a mark taken from the item's state. The keyword,
 * listener and showFrom flag are fields on the delegate and apply to every row bound after they
 * change.
 */
package com.ixberix.yingji.adapter.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.util.NewsListUtil;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.DensityUtil;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.MyGlideUtils;
import net.obvitra.common.util.MyViewUtil;
import net.obvitra.common.util.TimeUtil;

public class ThreePicAdapterDelegate extends AdapterDelegate<List> {

    private OnCustomClickListener mListener;

    public void setListener(OnCustomClickListener mOnCustomListener){
        this.mListener = mOnCustomListener;
    }
    public ThreePicAdapterDelegate(LayoutInflater layoutInflater) {
        super(layoutInflater);
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        Object item = items.get(position);
        // The class check runs first, so the cast and getListType are only reached for
        // NewsListBean items; instances of a subclass do not match.
        return item.getClass().isAssignableFrom(NewsListBean.class) && ((NewsListBean) item).getListType() == 4;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ThreePicViewHolder(mInflater.inflate(R.layout.item_newslist_threepics, parent, false));
    }

    private String mKeyWord;
    public void setKeyWord(String keyWord){
        mKeyWord = keyWord;
    }

    @Override
    protected void onBindViewHolder(@NonNull List items, final int position, @NonNull final RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        final ThreePicViewHolder threePicViewHolder = (ThreePicViewHolder) holder;
        final NewsListBean bean = (NewsListBean) items.get(position);


        //标题
        NewsListUtil.setNewsTitleTextSize(threePicViewHolder.tv_title);
        NewsListUtil.setColorKeyWord(threePicViewHolder.tv_title, bean.getTitle(), mKeyWord);
        //跳转
        NewsListUtil.setNewsJump(holder.itemView, bean);
        //不喜欢
        NewsListUtil.setLoseListener(threePicViewHolder.itemView, bean, position, mListener);
        //时间
        NewsListUtil.setNewsDate(threePicViewHolder.tv_num, bean.getCreateTime());
        //来源
        threePicViewHolder.tv_from.setText(bean.getFrom());
        threePicViewHolder.tv_num.setVisibility(View.GONE);






        List<String> picUrl = bean.getListPicUrl();
        if(picUrl != null){
            // At most three URLs are used. With fewer, only that many image views are sized and
            // loaded and the rest keep what the recycled holder had; a null list loads none.
            int len = Math.min(3, picUrl.size());
            for(int i = 0; i < len; i ++) {
                //获得控件显示宽度
                int width = MyViewUtil.getWindowWidth(threePicViewHolder.itemView.getContext()) - DensityUtil.dip2px(48);
                LogUtil.d("three pic width = " + width);
                //设置图片宽高
                ViewGroup.LayoutParams params = threePicViewHolder.iv_arr[i].getLayoutParams();
                // Each image takes a third of the width at a 16:10 shape, in integer arithmetic.
                // For example, if the width above is 936 px, a third is 312 and the height is 312
                // * 10 / 16 = 195.
                params.height = (width / 3) * 10 / 16;
                LogUtil.d("three pic height = " + params.height);
                threePicViewHolder.iv_arr[i].setLayoutParams(params);
                MyGlideUtils.loadIvRoundRectBitmapWithHolder(mInflater.getContext(), picUrl.get(i), R.mipmap.bg_preloadbig, threePicViewHolder.iv_arr[i], 10);
            }
        }
        //时间
        if(showFrom){
            // With showFrom, only the date follows the created-today test; the source view is left
            // as it is.
            if (TimeUtil.isToday(bean.getCreateTime())) {
                threePicViewHolder.tv_num.setVisibility(View.VISIBLE);
            } else {
                threePicViewHolder.tv_num.setVisibility(View.GONE);
            }
        } else {
            // Without showFrom, exactly one of date and source is visible: the date for items
            // created today, the source otherwise.
            if (TimeUtil.isToday(bean.getCreateTime())) {
                threePicViewHolder.tv_num.setVisibility(View.VISIBLE);
                threePicViewHolder.tv_from.setVisibility(View.GONE);
            } else {
                threePicViewHolder.tv_num.setVisibility(View.GONE);
                threePicViewHolder.tv_from.setVisibility(View.VISIBLE);
            }
        }
        //标识
        NewsListUtil.setNewsListMark(threePicViewHolder.tv_state, bean.getState());
    }


    private boolean showFrom = false;
    //设置来源
    public void setShowFrom(boolean showFrom){
        this.showFrom = showFrom;
    }

    static class ThreePicViewHolder extends AbstractViewHolder {
        public TextView tv_title = (TextView) getView(R.id.tv_title);
        public TextView tv_num = (TextView) getView(R.id.tv_num);
        public TextView tv_from = (TextView) getView(R.id.tv_from);
        public TextView tv_state = (TextView) getView(R.id.tv_state);
        public TextView tv_pic_num = (TextView) getView(R.id.tv_pic_num);
        private ImageView iv_first = (ImageView) getView(R.id.iv_first);
        private ImageView iv_second = (ImageView) getView(R.id.iv_second);
        private ImageView iv_third = (ImageView) getView(R.id.iv_third);
        /**
         * Field initializers run in the order written, so this array must come after the three
         * lookups it holds; placed earlier it would contain nulls.
         */
        public ImageView[] iv_arr = {iv_first, iv_second, iv_third};


        public ThreePicViewHolder(View itemView) {
            super(itemView);
        }
    }
}
