/*
 * Renders the single like, collect and share row of a news-detail list. A list item that is
 * exactly the String equal to TAG claims the row, but binding reads the newsDetailBean field and
 * never the list item. Each bind hands the count TextView and both LikeButtons to
 * newsDetailNewFragment so the fragment can change them later. Every tap on like, collect or a
 * share entry goes back through the OnCustomClickListener with the row's position. The caller must
 * set newsDetailBean, newsDetailNewFragment and the listener before the first bind, because
 * onBindViewHolder reads all three.
 */
package com.ixberix.yingji.adapter.delegate.news;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.NewsDetailBean;
import com.ixberix.yingji.module.home.news.detail.NewsDetailNewFragment;
import com.ixberix.yingji.util.NewsListUtil;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.DensityUtil;
import net.obvitra.common.util.LogUtil;

/**
 * 作者、点赞、收藏控件
 */
public class DetailAuthorDelegate extends AdapterDelegate<List> {

    /**
     * Marker string the item list must hold at this row's position; isForViewType compares the
     * item's text against it.
     */
    public static final String TAG =  "DetailAuthorDelegate";
    /**
     * Receives the count view and both LikeButtons on every bind, so it must be assigned before
     * the first bind.
     */
    public NewsDetailNewFragment newsDetailNewFragment;
    public DetailAuthorDelegate(LayoutInflater mInflater) {
        super(mInflater);
    }

    // 指定处理的数据类型
    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        Object item = items.get(position);
        LogUtil.d("position = "+position);
        // The class check runs first, so items of other types are rejected without calling
        // toString; only a String equal to TAG claims the row.
        if( item.getClass() ==  String.class){
            return  TextUtils.equals(TAG,item.toString()) ;
        }else{
            return false;
        }
    }

    // 创建ViewHolder
    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Inflated without attaching to parent; RecyclerView attaches the view itself.
        return new NewsDetailTitleHolder(mInflater.inflate(R.layout.item_newsdetail_author, parent, false));
    }

    // 绑定数据
    @Override
    protected void onBindViewHolder(@NonNull List items, final int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        final NewsDetailTitleHolder newsDetailTitleHolder = (NewsDetailTitleHolder) holder;
        newsDetailTitleHolder.like.setLikeDrawableRes(R.mipmap.iv_detail_like_press);
        newsDetailTitleHolder.like.setUnlikeDrawableRes(R.mipmap.iv_detail_like);
        // Liked state comes from the shared bean, not from the list item, so any row this delegate
        // binds shows the same article's state.
        newsDetailTitleHolder.like.setLiked(newsDetailBean.isLike());
        NewsListUtil.setDetailSet(newsDetailTitleHolder.iv_shape,"topic",mInflater.getContext());
        // A count of zero shows the text label "点赞" instead of a number; a count of 12 shows "12".
        if(newsDetailBean.getLikeNum() == 0){
            newsDetailTitleHolder.tv_num.setText("点赞");
        }else{
            newsDetailTitleHolder.tv_num.setText(newsDetailBean.getLikeNum()+"");
        }
        // The fragment keeps this TextView so it can rewrite the count after a like without
        // rebinding the row.
        newsDetailNewFragment.setTvNum(newsDetailTitleHolder.tv_num);
        newsDetailTitleHolder.collect.setLikeDrawableRes(R.mipmap.iv_fav_press);//加载被like的时候的图片
        newsDetailTitleHolder.collect.setUnlikeDrawableRes(R.mipmap.iv_fav);//加载取消like的图片
        newsDetailTitleHolder.collect.setLiked(newsDetailBean.isCollect());
        // A tap on the wider ll_like container is forwarded to the LikeButton, so it toggles the
        // button and fires its OnLikeListener just like a direct tap.
        newsDetailTitleHolder.ll_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newsDetailTitleHolder.like.callOnClick();
            }
        });
        newsDetailTitleHolder.ll_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newsDetailTitleHolder.collect.callOnClick();
            }
        });


        // liked and unLiked both report ll_like, so the listener can tell this is the like control
        // from the view, but not whether the tap liked or unliked.
        newsDetailTitleHolder.like.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                onCustomClickListener.onCustomerListener(newsDetailTitleHolder.ll_like, position);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                onCustomClickListener.onCustomerListener(newsDetailTitleHolder.ll_like, position);
            }
        });
        // Handing both buttons to the fragment on every bind keeps its references pointing at the
        // holder that is currently bound.
        newsDetailNewFragment.setLikeBtn(newsDetailTitleHolder.like);
        newsDetailNewFragment.setCollectBtn(newsDetailTitleHolder.collect);
        // Same pattern as the like button; both callbacks report ll_collect.
        newsDetailTitleHolder.collect.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                onCustomClickListener.onCustomerListener(newsDetailTitleHolder.ll_collect, position);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                onCustomClickListener.onCustomerListener(newsDetailTitleHolder.ll_collect, position);
            }
        });
        // Each share entry passes its own tapped container, so the listener tells weibo, qq,
        // wechat and moment apart by the view it receives.
        newsDetailTitleHolder.ll_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCustomClickListener.onCustomerListener(v, position);
            }
        });
        newsDetailTitleHolder.ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCustomClickListener.onCustomerListener(v, position);
            }
        });
        newsDetailTitleHolder.ll_weichat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCustomClickListener.onCustomerListener(v, position);
            }
        });
        newsDetailTitleHolder.ll_moment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCustomClickListener.onCustomerListener(v, position);
            }
        });
        // A like switch of 0 hides the like block and gives the collect block 110dp side margins,
        // converted to pixels by DensityUtil.dip2px, so it sits alone in the row.
        if(newsDetailBean.getLikeSwitch() == 0){
            newsDetailTitleHolder.ll_like.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) newsDetailTitleHolder.ll_collect.getLayoutParams();
            layoutParams.setMargins(DensityUtil.dip2px(110),0,DensityUtil.dip2px(110),0);
            newsDetailTitleHolder.ll_collect.setLayoutParams(layoutParams);
        }
        // Mirror of the case above: a collect switch of 0 hides collect and widens the margins on
        // the like block.
        if(newsDetailBean.getmCollectSwitch() == 0){
            newsDetailTitleHolder.ll_collect.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) newsDetailTitleHolder.ll_like.getLayoutParams();
            layoutParams.setMargins(DensityUtil.dip2px(110),0,DensityUtil.dip2px(110),0);
            newsDetailTitleHolder.ll_like.setLayoutParams(layoutParams);
        }
        // When both switches are 0 the whole ll_collect_like container is hidden, so the margin
        // changes above have no visible effect.
        if(newsDetailBean.getLikeSwitch() == 0 && newsDetailBean.getmCollectSwitch() == 0){
            newsDetailTitleHolder.ll_collect_like.setVisibility(View.GONE);
        }
        // Runs last, so the share icons match the current night-mode setting on every bind.
        setNighNode(newsDetailTitleHolder);
    }

    /**
     * One listener serves every tap from this row; it must be set before the row can be tapped.
     */
    private OnCustomClickListener onCustomClickListener;

    public void setOnCustomClickListener(OnCustomClickListener onCustomClickListener) {
        this.onCustomClickListener = onCustomClickListener;
    }

    /**
     * viewholder
     */
    static class NewsDetailTitleHolder extends AbstractViewHolder {
        LikeButton like,collect;
        TextView tv_author,tv_num;
        ImageView iv_shape,iv_weChat,iv_moment,iv_weibo,iv_qq;
        LinearLayout ll_collect_like,ll_weichat,ll_qq,ll_weibo,ll_moment,ll_collect,ll_like;
        /**
         * Every child view is looked up once when the holder is created, so binds only reuse these
         * references.
         */
        public NewsDetailTitleHolder(View view) {
            super(view);
            like = (LikeButton) view.findViewById(R.id.like);
            iv_shape = (ImageView) view.findViewById(R.id.iv_shape);
            iv_weChat = (ImageView) view.findViewById(R.id.iv_weChat);
            iv_moment = (ImageView) view.findViewById(R.id.iv_moment);
            iv_weibo = (ImageView) view.findViewById(R.id.iv_weibo);
            iv_qq = (ImageView) view.findViewById(R.id.iv_qq);
            collect = (LikeButton) view.findViewById(R.id.collect);
            ll_weichat = (LinearLayout) view.findViewById(R.id.ll_weichat);
            ll_qq = (LinearLayout) view.findViewById(R.id.ll_qq);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
            ll_collect_like = (LinearLayout) view.findViewById(R.id.ll_collect_like);
            ll_weibo = (LinearLayout) view.findViewById(R.id.ll_weibo);
            ll_moment = (LinearLayout) view.findViewById(R.id.ll_moment);
            ll_collect = (LinearLayout) view.findViewById(R.id.ll_collect);
            ll_like = (LinearLayout) view.findViewById(R.id.ll_like);
        }
    }

    /**
     * The article whose like state, collect state, count and switches each bind reads.
     */
    public NewsDetailBean newsDetailBean;

    /**
     * Swaps all four share icons between the dark set and the dialog set according to
     * ProjectApplication.isInNightMode at bind time.
     */
    private void setNighNode(NewsDetailTitleHolder newsDetailTitleHolder){
        if(ProjectApplication.isInNightMode()){
            newsDetailTitleHolder.iv_weChat.setBackgroundResource(R.mipmap.iv_share_wechat_dark);
            newsDetailTitleHolder.iv_moment.setBackgroundResource(R.mipmap.iv_share_moment_dark);
            newsDetailTitleHolder.iv_weibo.setBackgroundResource(R.mipmap.iv_share_weibo_dark);
            newsDetailTitleHolder.iv_qq.setBackgroundResource(R.mipmap.iv_share_qq_dark);
        }else{
            newsDetailTitleHolder.iv_weChat.setBackgroundResource(R.mipmap.iv_dialog_wechat);
            newsDetailTitleHolder.iv_moment.setBackgroundResource(R.mipmap.iv_dialog_moment);
            newsDetailTitleHolder.iv_weibo.setBackgroundResource(R.mipmap.iv_dialog_weibo);
            newsDetailTitleHolder.iv_qq.setBackgroundResource(R.mipmap.iv_dialog_qq);
        }
    }
}
