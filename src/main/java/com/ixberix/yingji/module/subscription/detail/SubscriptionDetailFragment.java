/*
 * Shows one subscription account's detail page: a collapsible header with avatar, name and a
 * subscribe button mirrored in the collapsed toolbar, above a pull-to-refresh list of the
 * account's items. initView reads the SubscriptionBean from the arguments, asks the presenter
 * bound through bindPresenter to refresh, and paints the header from that bean at once. The
 * presenter later calls loadSubBean with the server's header bean and showListData with the rest.
 * Both subscribe buttons go through subscribe(), which starts the tapped button's spinner, and
 * subscribeSuccess or subscribeFailure ends it. The shared subscribed flag decides the text and
 * colour both buttons show once an animation finishes.
 */
package com.ixberix.yingji.module.subscription.detail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.SubscriptionDetailAdapter;
import com.ixberix.yingji.bean.SubscriptionBean;
import com.ixberix.yingji.eventbus.SubChangeEvent;
import com.ixberix.yingji.module.mine.usercenter.LoginActivity;
import com.ixberix.yingji.widget.ProgressButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.template.BaseRefreshFragment;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.MyGlideUtils;
import net.obvitra.common.util.ToastUtil;
import net.obvitra.common.widget.refresh.Refresh;
import net.obvitra.common.widget.refresh.SmartRefresh;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * des:订阅详情
 */
public class SubscriptionDetailFragment extends BaseRefreshFragment<SubscriptionDetailAdapter> implements SubscriptionDetailContract.View {
    /**
     * Bean passed in by the activity; its account id keys every refresh and load-more request the
     * presenter makes.
     */
    private SubscriptionBean subscriptionBean;
    public ImageView iv_bg;
    public ImageView iv_logo;
    public TextView tv_info;
    public TextView tv_hint_title;
    public RelativeLayout rl_root;
    public AppBarLayout app_bar;
    public ImageView iv_tool_logo;
    public TextView tv_title;
    /**
     * Subscribe button in the expanded header; tv_tool_subscribe is its twin in the collapsed
     * toolbar, and both are kept showing the same state.
     */
    public ProgressButton tv_subscribe;
    public ProgressButton tv_tool_subscribe;
    public ImageView iv_back;
    public LinearLayout ll_empty;
    /**
     * Set by the presenter's constructor through bindPresenter, which runs before the activity
     * returns this fragment, so initView can call refresh on it; cleared by unbindPresenter.
     */
    public SubscriptionDetailContract.Presenter mPresenter;

    /**
     * True when the account's isSubscribed value is 1; read by both animation-finish listeners to
     * pick label and colour.
     */
    public boolean subscribed = false;

    public SubscriptionDetailFragment() {
        super(R.layout.frg_subscription_detail_new);
    }

    @Override
    protected SubscriptionDetailAdapter generateAdapter() {
        return new SubscriptionDetailAdapter(getContext(), new ArrayList<>());
    }

    @Override
    protected RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(getContext());

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy; the only handler, onSubChangeEvent, just
        // logs the event id.
        EventBus.getDefault().register(this);
        subscriptionBean = (SubscriptionBean) getArguments().get("subscriptionBean");
        iv_logo = findViewById(R.id.iv_logo);
        iv_tool_logo = findViewById(R.id.iv_tool_logo);
        iv_back = findViewById(R.id.iv_back);
        // The back icon follows the application instance's isIsnight flag, while the header
        // background below follows the static isInNightMode check.
        if (ProjectApplication.getInstance().isIsnight()) {
            iv_back.setBackgroundResource(R.mipmap.iv_back_night);
        } else {
            iv_back.setBackgroundResource(R.mipmap.back);
        }
        tv_title = findViewById(R.id.tv_title);
        ll_empty = findViewById(R.id.ll_empty);
        tv_hint_title = findViewById(R.id.tv_hint_title);
        iv_bg = findViewById(R.id.iv_bg);
        app_bar = findViewById(R.id.app_bar);

        tv_info = findViewById(R.id.tv_info);
        tv_subscribe = findViewById(R.id.tv_subscribe);
        tv_tool_subscribe = findViewById(R.id.tv_tool_subscribe);
        rl_root = findViewById(R.id.rl_root);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Loading shows before the request; the refresh result arrives in showListData, which ends
        // the refresh state.
        showLoading();
        if (mPresenter != null) {
            mPresenter.refresh(subscriptionBean);
        }
        LogUtil.d("isNightMode =" + ProjectApplication.isInNightMode());
        if (ProjectApplication.isInNightMode()) {
            iv_bg.setImageResource(R.mipmap.bg_info_shanxihao_dark);
        } else {
            iv_bg.setImageResource(R.mipmap.iv_sub_top_new);
        }
         // The offset is 0 when the bar is fully expanded and grows negative in pixels as it
         // collapses. At -92 or lower, for example -120, the header block and its button hide and
         // the toolbar title, logo and button show; at -50 the expanded set returns.
         app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
             @Override
             public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                 LogUtil.d(offset + "=" + "verticalOffset");
                 // once the header is collapsed far enough, switch to the toolbar views
                 if (offset <= -92) {
                     rl_root.setVisibility(View.GONE);
                     tv_subscribe.setVisibility(View.GONE);
                     tv_hint_title.setVisibility(View.VISIBLE);
                     iv_tool_logo.setVisibility(View.VISIBLE);
                     tv_tool_subscribe.setVisibility(View.VISIBLE);
                 } else {
                     rl_root.setVisibility(View.VISIBLE);
                     tv_subscribe.setVisibility(View.VISIBLE);
                     tv_hint_title.setVisibility(View.GONE);
                     iv_tool_logo.setVisibility(View.GONE);
                     tv_tool_subscribe.setVisibility(View.GONE);
                 }
             }
         });
        // Paints the header at once from the passed bean, so name, avatar and button state appear
        // before the network reply; the presenter may call loadSubBean again with the server's
        // bean.
        loadSubBean(subscriptionBean);
    }

    @Override
    public void loadSubBean(SubscriptionBean subBean) {
        // Skipped when the fragment is detached or its activity is closing, since presenter
        // callbacks can arrive after the screen leaves.
        if (getActivity() != null && !getActivity().isFinishing()) {
            tv_title.setText(subBean.getAccountName());
            tv_hint_title.setText(subBean.getAccountName());
            if (getContext() != null) {
                MyGlideUtils.loadIvCircleBitmap(getContext(), subBean.getAvatar(), iv_logo, R.mipmap.bg_preload_head);
                MyGlideUtils.loadIvCircleBitmap(getContext(), subBean.getAvatar(), iv_tool_logo, R.mipmap.bg_preload_head);
            }

            // Only the value 1 counts as subscribed here, while the colour lines below go through
            // SubscriptionBean.isSubscribed.
            this.subscribed = 1 == subBean.getIsSubscribed();
            tv_subscribe.setSelected(this.subscribed);
            tv_tool_subscribe.setSelected(this.subscribed);
            tv_subscribe.setText(this.subscribed ? "已订阅" : "订阅");
            tv_tool_subscribe.setText(subscribed ? "已订阅" : "订阅");
            if (getContext() != null) {
                tv_subscribe.setTextColor(SubscriptionBean.isSubscribed( subBean.getIsSubscribed()) ? getResources().getColor(R.color.t666666) : Color.WHITE);
                tv_tool_subscribe.setTextColor(SubscriptionBean.isSubscribed( subBean.getIsSubscribed()) ? getResources().getColor(R.color.t666666) : Color.WHITE);
            }
            // Listeners are set again on each call, so they capture the latest subBean; a
            // logged-out tap on the header button opens LoginActivity after the toast.
            tv_subscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ProjectApplication.getCurrentUser() != null) {
                        subscribe(tv_subscribe, subBean);
                    } else {
                        ToastUtil.showToast("登录账号,体验更多功能");
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        IntentUtil.startIntent(getContext(), intent);
                    }
                }
            });
            // Runs when the button's spin animation ends and redraws both buttons from subscribed,
            // which subscribeSuccess has already updated, so a tap on either button leaves the
            // pair in step.
            tv_subscribe.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                @Override
                public void onFinish() {
                    tv_subscribe.removeDrawable();
                    tv_subscribe.setText(subscribed ? "已订阅" : "订阅");
                    tv_subscribe.setTextColor(subscribed ? getContext().getResources().getColor(R.color.t666666) : Color.WHITE);
                    tv_tool_subscribe.setText(subscribed ? "已订阅" : "订阅");
                    tv_tool_subscribe.setTextColor(subscribed ? getContext().getResources().getColor(R.color.t666666) : Color.WHITE);

                }
            });

            tv_tool_subscribe.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                @Override
                public void onFinish() {
                    tv_tool_subscribe.removeDrawable();
                    tv_tool_subscribe.setText(subscribed ? "已订阅" : "订阅");
                    tv_tool_subscribe.setTextColor(subscribed ? getContext().getResources().getColor(R.color.t666666) : Color.WHITE);
                    tv_subscribe.setText(subscribed ? "已订阅" : "订阅");
                    tv_subscribe.setTextColor(subscribed ? getContext().getResources().getColor(R.color.t666666) : Color.WHITE);

                }
            });
            // A logged-out tap on the toolbar button only shows the toast and opens no login
            // screen.
            tv_tool_subscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ProjectApplication.getCurrentUser() != null) {
                        subscribe(tv_tool_subscribe, subBean);
                    } else {
                        ToastUtil.showToast("登录账号,体验更多功能");
                    }
                }
            });
        }
    }

    @Override
    protected void onRefreshData() {
        mPresenter.refresh(subscriptionBean);
    }

    @Override
    protected void onLoadMore() {
        mPresenter.loadMore(subscriptionBean);
    }

    @Override
    public void showListData(List list, boolean isLoadMore) {
        // A load-more page hides the footer spinner and a first page ends the pull-to-refresh
        // state before the base class adds the rows.
        if (isLoadMore) {
            showLoadingFooter(false);
        } else {
            refreshComplete();
        }
        showLoadingFooter(false);
        super.showListData(list, isLoadMore);
        // The empty view depends only on the first page: a refresh with a null or zero-size list
        // shows it, while any load-more result, even an empty one, hides it.
        if (!isLoadMore) {
            if (list == null || list.size() == 0) {
                ll_empty.setVisibility(View.VISIBLE);
            } else {
                ll_empty.setVisibility(View.GONE);
            }
        } else {
            ll_empty.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    protected Refresh getRefresh() {
        // Wraps the layout's SmartRefreshLayout with id sp so the base class drives refresh and
        // load-more through it.
        return new SmartRefresh((SmartRefreshLayout) rootView.findViewById(R.id.sp));
    }

    /**
     * Starts the spinner on whichever button was tapped and passes that same button on, so the
     * presenter's callback stops that one.
     */
    private void subscribe(ProgressButton progressButton, SubscriptionBean subscriptionBean) {
        progressButton.startRotate();
        mPresenter.subscribe(progressButton, subscriptionBean);
    }

    @Subscribe
    public void onSubChangeEvent(SubChangeEvent event) {
        LogUtil.d("onSubEvent---" + event.id);
    }

    @Override
    public void bindPresenter(SubscriptionDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void unbindPresenter() {
        mPresenter = null;
    }

    /**
     * The bean is the one returned by the subscribe call, so its isSubscribed value is the new
     * state. subscribed must be set before animFinish, because the finish listeners read it to
     * choose labels and colours.
     */
    @Override
    public void subscribeSuccess(ProgressButton progressButton, SubscriptionBean subscriptionBean) {
        subscribed = SubscriptionBean.isSubscribed(subscriptionBean.getIsSubscribed());
        tv_subscribe.setSelected(subscribed);
        tv_tool_subscribe.setSelected(subscribed);
        if (SubscriptionBean.isSubscribed(subscriptionBean.getIsSubscribed())) {
            ToastUtil.showToast("订阅成功");
        } else {
            ToastUtil.showToast("取消订阅成功");
        }
        progressButton.animFinish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because registration happens only in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public void subscribeFailure(ProgressButton progressButton) {
        ToastUtil.showToast("订阅失败");
        progressButton.animError();
    }
}
