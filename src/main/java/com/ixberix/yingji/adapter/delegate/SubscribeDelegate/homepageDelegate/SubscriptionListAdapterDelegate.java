/*
 * Binds a SubscriptionBean to one card in the subscription feed, showing an optional rounded
 * thumbnail, a circular avatar, the account name, the title, the time and a subscribe button. The
 * button's click handler branches on the current user and the bean's subscribed flag. When the
 * user is logged in and not yet subscribed, it runs SubscribeSubscription through UseCaseHandler
 * and restyles the button in the callback. When already subscribed, it opens
 * SubscriptionDetailActivity, and when no user is logged in, it sends the user to LoginActivity.
 * The header area also opens the subscription detail, and tapping the rest of the card opens the
 * news detail for the content.
 */
package com.ixberix.yingji.adapter.delegate.SubscribeDelegate.homepageDelegate;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.SubscriptionBean;
import com.ixberix.yingji.module.home.news.detail.NewsDetailActivity;
import com.ixberix.yingji.module.home.news.detail.NewsSubDetailFragment;
import com.ixberix.yingji.module.mine.usercenter.LoginActivity;
import com.ixberix.yingji.module.subscription.detail.SubscriptionDetailActivity;
import com.ixberix.yingji.module.subscription.usecase.SubscribeSubscription;
import com.ixberix.yingji.util.NewsListUtil;

import java.util.List;
import java.util.Timer;

import net.obvitra.common.UseCase;
import net.obvitra.common.UseCaseHandler;
import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.MyGlideUtils;
import net.obvitra.common.util.ToastUtil;

public class SubscriptionListAdapterDelegate extends AdapterDelegate<List> {
    private Timer mTimer;
    ViewPager viewPager;
    private OnCustomClickListener mListener;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //轮播图切换到下一页
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    };
    private boolean isStart = true;
    public void setListener(OnCustomClickListener mListener){
        this.mListener = mListener;
    }
    public SubscriptionListAdapterDelegate(LayoutInflater mInflater) {
        super(mInflater);
    }

    /**
     * Unlike the top delegate, there is no further condition: every item passing the
     * SubscriptionBean class check is drawn as a card.
     */
    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        Object o = items.get(position);
        if (o.getClass().isAssignableFrom(SubscriptionBean.class)) {
            return true;
        }
        return false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {

        return new RecommendSubscriptionViewHolder(mInflater.inflate(
                R.layout.item_sub_list, parent, false));

    }

    @Override
    protected void onBindViewHolder(@NonNull List items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        //根据Position获取数据
        //取出viewHolder
        final RecommendSubscriptionViewHolder subscriptionViewHolder = (RecommendSubscriptionViewHolder) holder;
        //设置数据
        final SubscriptionBean listBean = (SubscriptionBean) items.get(position);
        //加载圆角图片 圆角15
        if(listBean.getContentThumb() != null && !listBean.getContentThumb().trim().equals("")){
            // The thumbnail area is shown only for a non-null thumb that is not blank after
            // trimming, so a value of "  " hides it; both branches set visibility so a recycled
            // holder never keeps the previous card's state.
            subscriptionViewHolder.rl_small_video.setVisibility(View.VISIBLE);
            MyGlideUtils.loadIvRoundRectBitmap(mInflater.getContext(), listBean.getContentThumb(), subscriptionViewHolder.iv_pic, 15);
        }else {
            subscriptionViewHolder.rl_small_video.setVisibility(View.GONE);
        }
        //加载圆形图片
        MyGlideUtils.loadIvCircleBitmap(mInflater.getContext(), listBean.getAvatar(), subscriptionViewHolder.iv_icon);
        //订阅名称
        subscriptionViewHolder.tv_name.setText(listBean.getAccountName());
        //内容标题
        subscriptionViewHolder.tv_title.setText(listBean.getTitle());
        //时间
        if (listBean.getCreateTime() != null) {
            //设置时间
                NewsListUtil.setNewsDate(subscriptionViewHolder.tv_time,listBean.getCreateTime());

        }
        //订阅情况
        if (SubscriptionBean.isSubscribed(listBean.getIsSubscribed())) {
            //已经订阅
            subscriptionViewHolder.tv_select.setCompoundDrawables(null, null, null, null);
            // Subscribed look: no icon, grey text and the label 进入, the same state the subscribe
            // success callback sets below.
            subscriptionViewHolder.tv_select.setTextColor(mInflater.getContext().getResources().getColor(R.color.ta7a7a7));
            subscriptionViewHolder.tv_select.setText("进入");

        } else {
            //未订阅
            Drawable drawable1 = mInflater.getContext().getResources().getDrawable(R.mipmap.iv_list_sub);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());//一定要加这句 要不然图片显示不出来 只显示占用那个图片的空间；
            //作用是设置文本框的图片位置   0 左 1上 2右 3下
            subscriptionViewHolder.tv_select.setCompoundDrawables(drawable1, null, null, null);
            // Unsubscribed look: icon on the left, dark text and the label 订阅; both branches set
            // drawable, color and text so a reused holder does not mix the two looks.
            subscriptionViewHolder.tv_select.setTextColor(mInflater.getContext().getResources().getColor(R.color.t222222));
            subscriptionViewHolder.tv_select.setText("订阅");

        }
        subscriptionViewHolder.tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login check and the subscribed flag are both read at tap time, not at bind
                // time, so they reflect the state when the user clicks.
                if (ProjectApplication.getCurrentUser() != null) {
                    //订阅
                    //判断订阅状态
                    if (!SubscriptionBean.isSubscribed(listBean.getIsSubscribed())) {
                        //若未订阅则执行订阅
                        SubscribeSubscription subscribeSubscription = new SubscribeSubscription();
                        // Sends listBean as the request; the callbacks restyle only this holder's
                        // tv_select, and the bean's own flag is not changed in this code.
                        UseCaseHandler.getInstance().execute(subscribeSubscription, new SubscribeSubscription.RequestValues(listBean), new UseCase.UseCaseCallback<SubscribeSubscription.ResponseValues>() {
                            @Override
                            public void onSuccess(SubscribeSubscription.ResponseValues response) {
                                //更新UI
                                subscriptionViewHolder.tv_select.setCompoundDrawables(null, null, null, null);
                                subscriptionViewHolder.tv_select.setTextColor(mInflater.getContext().getResources().getColor(R.color.ta7a7a7));
                                subscriptionViewHolder.tv_select.setText("进入");

                            }

                            @Override
                            public void onError() {
                                // On failure it restores the unsubscribed text and color and
                                // leaves the icon as it was set at bind time.
                                subscriptionViewHolder.tv_select.setTextColor(mInflater.getContext().getResources().getColor(R.color.t222222));
                                subscriptionViewHolder.tv_select.setText("订阅");
                            }
                        });
                    } else {
                        //已订阅,进入订阅号
                        Intent intent = new Intent(mInflater.getContext(), SubscriptionDetailActivity.class);
                        // Already subscribed, so this tap navigates instead of subscribing,
                        // passing the whole bean under subscriptionBean.
                        intent.putExtra("subscriptionBean", listBean);
                        IntentUtil.startIntent(mInflater.getContext(), intent);

                    }
                } else {//返回登录界面
                    // With no current user, nothing is subscribed; a toast prompts to log in and
                    // LoginActivity is started.
                    ToastUtil.showToast("登录账号,体验更多功能");
                    Intent intent = new Intent(mInflater.getContext(), LoginActivity.class);
                    IntentUtil.startIntent(mInflater.getContext(), intent);
                }
            }
        });
        //进入订阅号
        subscriptionViewHolder.ll_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The header opens the same detail screen with the same extra as the
                // subscribed-button path, whatever the subscription state.
                Intent intent = new Intent(mInflater.getContext(), SubscriptionDetailActivity.class);
                intent.putExtra("subscriptionBean", listBean);
                IntentUtil.startIntent(mInflater.getContext(), intent);
            }
        });
        //点击进入新闻
        subscriptionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps on the card outside the header and button open the news detail with flag
                // true, the content id under newsId, and the simple class name of
                // NewsSubDetailFragment under frg.
                Intent intent = new Intent(mInflater.getContext(), NewsDetailActivity.class);
                intent.putExtra("flag", true);
                intent.putExtra("newsId", listBean.getContentId());
                intent.putExtra("frg", NewsSubDetailFragment.class.getSimpleName());
                IntentUtil.startIntent(mInflater.getContext(), intent);
            }
        });

    }

    /**
     * Looks up every child view once in the constructor, so binding only sets data and listeners;
     * as an inner class, each holder keeps a reference to its delegate.
     */
    class RecommendSubscriptionViewHolder extends AbstractViewHolder {
        //标题
        TextView tv_title;
        //时间
        TextView tv_time;
        //订阅
        TextView tv_select;
        //订阅名称
        TextView tv_name;
        //订阅头像
        ImageView iv_icon;
        //视频图片
        ImageView iv_pic;
        //头部布局（点击进入订阅号）
        LinearLayout ll_top;
        //视频图片根布局
        RelativeLayout rl_small_video;

        public RecommendSubscriptionViewHolder(View itemView) {
            super(itemView);
            //寻找控件
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_select = itemView.findViewById(R.id.tv_select);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            ll_top = itemView.findViewById(R.id.ll_top);
            rl_small_video = itemView.findViewById(R.id.rl_small_video);
            iv_pic = itemView.findViewById(R.id.iv_pic);
        }
    }
}
