/*
 * Shows one news article inside a web view, under a collapsing header that carries the publishing
 * account's name, avatar and subscribe buttons, and adds share, comment, image and link actions.
 * On the usual path, initView loads a local HTML template; when the page reports it has finished
 * loading, onLoadFinishEvent asks the presenter for the detail. The presenter answers through
 * showNewsDetail or showNetError, which fill the page and the header or show a retry image. Share,
 * subscribe and comment actions go out to the presenter and come back through share,
 * showSubscribeResult, replaceComment and showSubmitFail. The fields sub, mCache and isSubmitting
 * carry state between these callbacks, and mPresenter must be bound before any user action reaches
 * code that uses it without a null check.
 */
package com.ixberix.yingji.module.home.news.detail;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.airbnb.lottie.LottieAnimationView;
import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.NewsDetailBean;
import com.ixberix.yingji.bean.SubscriptionBean;
import com.ixberix.yingji.bean.UserBean;
import com.ixberix.yingji.constant.Constants;
import com.ixberix.yingji.module.comment.news.NewsCommentActivity;
import com.ixberix.yingji.module.mine.usercenter.LoginActivity;
import com.ixberix.yingji.module.subscription.detail.SubscriptionDetailActivity;
import com.ixberix.yingji.share.CustomShareActionListener;
import com.ixberix.yingji.widget.CommentDialog;
import com.ixberix.yingji.widget.DetailDialog;
import com.ixberix.yingji.widget.ProgressButton;
import com.ixberix.yingji.widget.imageWatcher.ImageWatcher;
import com.ixberix.yingji.widget.video.CustomWebView;

import java.text.ParseException;
import java.util.List;

import net.obvitra.common.template.BaseFragment;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.MyGlideUtils;
import net.obvitra.common.util.PreferencesUtil;
import net.obvitra.common.util.TimeUtil;
import net.obvitra.common.util.ToastUtil;

/**
 * Serves as the presenter's view, receives events raised from inside the web page, and handles
 * clicks dispatched to it by view id.
 */
public class NewsSubDetailFragment extends BaseFragment implements NewsDetailContract.CmsView, CustomWebView.OnEventListener, View.OnClickListener {


    private CustomWebView mWebView;
    private ImageView iv_back;
    private TextView tv_title, tv_time, tv_news_title, tv_hint_title, tv_info, tv_comment;
    private ProgressButton tv_subscribe, tv_tool_subscribe;
    private LinearLayout ll_empty;
    private ImageView iv_logo, iv_tool_logo, iv_show, iv_weChat, iv_moment, iv_error, iv_dark_bg, iv_share;
    private NewsDetailContract.CmsPresenter mPresenter;
    private ImageWatcher imageWatcher;
    private RelativeLayout rl_root;
    private AppBarLayout app_bar;
    private LottieAnimationView lottieAnimationView;
    private ImageView iv_preload;
    /**
     * Account that came with the latest detail or subscribe result; it stays null until
     * showNewsDetail runs, and the header click and share read it.
     */
    private SubscriptionBean sub;
    /**
     * Blocks a second comment submission until the first one is answered; it is set when a comment
     * is sent and cleared by showSubmitFail or replaceComment.
     */
    private boolean isSubmitting = false;
    /**
     * Selects between the template path (false) and loading the article body as a whole HTML
     * document (true); initView resets it to false.
     */
    private boolean isFromSub= false;
    private boolean likeSwitch = true;

    /**
     * Exposes the image viewer so code outside this fragment can reach it.
     */
    public ImageWatcher getImageWatcher() {
        return imageWatcher;
    }

    /**
     * One listener instance is attached to every platform this fragment shares through.
     */
    private CustomShareActionListener mShareActionListener = new CustomShareActionListener();
    /**
     * Last detail shown; it stays null until the first showNewsDetail, so recommendations do
     * nothing before then, and it is handed to the comment screen.
     */
    private NewsDetailBean mCache = null;

    public NewsSubDetailFragment() {
        super(R.layout.frg_news_sub_detail);
    }

    @Override
    protected void initCommonView(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Reset on every view creation, so the template branch below runs and the detail is
        // requested only after the page has loaded.
        isFromSub=false;
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        iv_dark_bg = (ImageView) findViewById(R.id.iv_dark_bg);
        rl_root = (RelativeLayout) findViewById(R.id.rl_root);

        lottieAnimationView = (LottieAnimationView) rootView.findViewById(R.id.animation_view);


        iv_tool_logo = (ImageView) findViewById(R.id.iv_tool_logo);
        //返回按钮
        iv_back = (ImageView) findViewById(R.id.iv_back);
        // Finishes the whole host activity instead of popping this fragment.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_show = (ImageView) findViewById(R.id.iv_show);
        iv_weChat = (ImageView) findViewById(R.id.iv_weChat);
        iv_moment = (ImageView) findViewById(R.id.iv_moment);
        tv_comment = (TextView) findViewById(R.id.tv_comment);
        tv_comment.setVisibility(View.INVISIBLE);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_news_title = (TextView) findViewById(R.id.tv_news_title);
        tv_hint_title = (TextView) findViewById(R.id.tv_hint_title);
        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_subscribe = (ProgressButton) findViewById(R.id.tv_subscribe);
        tv_tool_subscribe = (ProgressButton) findViewById(R.id.tv_tool_subscribe);
        app_bar = (AppBarLayout) findViewById(R.id.app_bar);
        //垂直偏移量监听器
        app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The toolbar title, logo and subscribe button appear only when the bar is fully
                // collapsed: with a scroll range of 300, an offset of -300 gives 300 >= 300 and
                // they show, while -299 hides them.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    tv_hint_title.setVisibility(View.VISIBLE);
                    iv_tool_logo.setVisibility(View.VISIBLE);
                    tv_tool_subscribe.setVisibility(View.VISIBLE);
                } else {
                    tv_hint_title.setVisibility(View.GONE);
                    iv_tool_logo.setVisibility(View.GONE);
                    tv_tool_subscribe.setVisibility(View.GONE);
                }
            }
        });
        iv_preload = (ImageView) rootView.findViewById(R.id.iv_preload);
        iv_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built with two empty strings; its collect and like rows are hidden
                // and ll_card is swapped for ll_card_nor, so only share targets stay usable.
                final DetailDialog detailDialog = new DetailDialog(getContext(), "", "");
                View view = detailDialog.findViewById(R.id.ll_collect);
                view.setVisibility(View.INVISIBLE);
                View view1 = detailDialog.findViewById(R.id.ll_like);
                view1.setVisibility(View.INVISIBLE);
                View view2 = detailDialog.findViewById(R.id.ll_card);
                view2.setVisibility(View.GONE);
                View view3 = detailDialog.findViewById(R.id.ll_card_nor);
                view3.setVisibility(View.VISIBLE);
                detailDialog.setListener(new DetailDialog.OnClickShareListener() {
                    @Override
                    public void onShare(String platform, int type) {
                        // "like" and "collect" are ignored because their rows are hidden; any
                        // other platform closes the dialog and requests share content, which comes
                        // back through share().
                        if (!platform.equals("like") && !platform.equals("collect")) {
                            detailDialog.dismiss();
                            mPresenter.getShareContent(platform, type);
                        }
                    }
                });

                detailDialog.show();
            }
        });
        iv_weChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Direct share buttons always pass type 1; the dialog and the web page pass their
                // own type.
                mPresenter.getShareContent(Wechat.NAME, 1);
            }
        });
        iv_moment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getShareContent(WechatMoments.NAME, 1);
            }
        });
        rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the account screen with the current sub, which is null if the detail has
                // not arrived yet, and then closes this screen.
                final SubscriptionBean subscription = sub;
                Intent intent = new Intent(getContext(), SubscriptionDetailActivity.class);
                intent.putExtra("subscriptionBean", subscription);
                IntentUtil.startIntent(getContext(), intent);
                getActivity().finish();
            }
        });
        iv_error = (ImageView) rootView.findViewById(R.id.iv_error);
        iv_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry: swaps the error image for the loading animation and requests the detail
                // again; the answer arrives in showNewsDetail or showNetError.
                iv_error.setVisibility(View.GONE);
                lottieAnimationView.setVisibility(View.VISIBLE);
                mPresenter.getNewsDetail();
            }
        });
        imageWatcher = (ImageWatcher) findViewById(R.id.iv_watcher);
        // A dark overlay is shown only in night mode.
        if (ProjectApplication.isInNightMode()) {
            iv_dark_bg.setVisibility(View.VISIBLE);
        } else {
            iv_dark_bg.setVisibility(View.GONE);
        }
        mWebView = ((CustomWebView) rootView.findViewById(R.id.custom));
        mWebView.setManager(getActivity().getWindowManager());
        // Picks one of four local templates from two flags, night mode and whether the stored
        // font-type preference equals the specific font value; the article body is inserted into
        // the template later, in showNewsDetail.
        if (!isFromSub){
            boolean mode = ProjectApplication.isInNightMode();
            String font = PreferencesUtil.getStringPreferences(getContext(), "font-type", "系统默认");
            if (font.equals("思源宋体")) {
                mWebView.loadUrl(mode ? "file:///android_asset/frg_news_detail_night.html" : "file:///android_asset/frg_news_detail.html");
            } else {
                mWebView.loadUrl(mode ? "file:///android_asset/frg_news_detail_night_nor.html" : "file:///android_asset/frg_news_detail_nor.html");
            }
        }else {
            mPresenter.getNewsDetail();
        }
        // Registers this fragment for page events, including the load-finished event that starts
        // the detail request on the template path.
        mWebView.setEventListener(this);
        mWebView.setActivity(getActivity());
        // Colour 0 makes the web view transparent, so the layout behind it, such as the dark
        // overlay, shows through.
        mWebView.setBackgroundColor(0);
        mWebView.setEnabled(true);
    }

    @Override
    public void bindPresenter(NewsDetailContract.CmsPresenter presenter) {
        // Callbacks that check mPresenter for null skip their work after unbindPresenter; the
        // share buttons, the retry image and onClickImage use it without a check and rely on it
        // being bound.
        this.mPresenter = presenter;
    }

    @Override
    public void unbindPresenter() {
        this.mPresenter = null;
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showNetError() {
        // Replaces the loading visuals with the tappable retry image and stops any spinner running
        // on either subscribe button.
        iv_preload.setVisibility(View.GONE);
        lottieAnimationView.setVisibility(View.GONE);
        iv_error.setVisibility(View.VISIBLE);
        tv_tool_subscribe.stop();
        tv_subscribe.stop();
    }

    @Override
    public void showNewsDetail(final NewsDetailBean bean, final SubscriptionBean subscription) {
        iv_preload.setVisibility(View.GONE);
        lottieAnimationView.setVisibility(View.GONE);
        iv_error.setVisibility(View.GONE);
        tv_subscribe.setVisibility(View.VISIBLE);

        tv_news_title.setText(bean.getTitle());
        // Copied from each loaded detail; nothing else in this fragment reads it.
        this.likeSwitch = bean.LikeSwitch();
        sub = subscription;
        if (!isFromSub){
            try {
                // The time text is set first and createTime is then blanked on the bean, so mCache
                // holds an empty createTime; if parsing throws, the text is left unchanged and the
                // bean keeps its original value.
                tv_time.setText(TimeUtil.getCustomTime(bean.getCreateTime()));
                bean.setCreateTime("");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Template path: the content goes into the page that is already loaded, and only here
            // is the account header filled.
            mWebView.insertBody(bean.getContent());
            showSubscription(subscription);
        }else {
            // Other path: the content is loaded as a complete HTML document with a null base URL,
            // and the header is not filled.
            String bodyContent = bean.getContent();
            final String dataUrl = bodyContent;
            mWebView.loadDataWithBaseURL(null, dataUrl, "text/html", "utf-8", "");
        }

        // Cached only after rendering, so a detail that fails to render is never cached.
        mCache = bean;
    }

    @Override
    public void showSubscribeResult(SubscriptionBean subscription) {
        // The server's answer replaces sub, and its subscribed flag chooses the success toast;
        // animFinish on both buttons fires the onAnimFinish callbacks registered in
        // showSubscription, which redraw the buttons.
        sub = subscription;
        if (SubscriptionBean.isSubscribed(subscription.getIsSubscribed())) {
            ToastUtil.showToast("订阅成功");
        } else {
            ToastUtil.showToast("取消订阅成功");
        }
        tv_subscribe.animFinish();
        tv_tool_subscribe.animFinish();
    }

    /**
     * This screen shows no like or collect state, so both callbacks do nothing.
     */
    @Override
    public void setLikeState(boolean liked, boolean animated, final int likeCount) {
    }

    @Override
    public void setCollectState(boolean collected) {
    }

    @Override
    public void showPics(String newsId, List<String> infoList) {
        // Brought to the front so the viewer draws above the web view and the app bar.
        imageWatcher.bringToFront();
        imageWatcher.show(newsId, infoList);
    }

    /**
     * 显示自媒体信息
     */
    private void showSubscription(final SubscriptionBean subscription) {
        // Skips the header when the fragment is detached or its activity is finishing, so nothing
        // is loaded into views that are being torn down.
        if (getActivity() == null || getActivity().isFinishing()) return;
        tv_title.setText(subscription.getAccountName());
        tv_hint_title.setText(subscription.getAccountName());

        if (getActivity() != null) {
            MyGlideUtils.loadIvCircleBitmap(getActivity(), subscription.getAvatar(), iv_logo, R.mipmap.bg_preload_head);
            MyGlideUtils.loadIvCircleBitmap(getActivity(), subscription.getAvatar(), iv_tool_logo, R.mipmap.bg_preload_head);
        }
        // One flag drives both buttons: subscribed means selected, the "已订阅" text and grey t666666
        // text; otherwise they are unselected, say "订阅" and use white text.
        boolean subs = SubscriptionBean.isSubscribed(subscription.getIsSubscribed());
        tv_subscribe.setSelected(subs);
        tv_tool_subscribe.setSelected(subs);
        tv_subscribe.setText(subs ? "已订阅" : "订阅");
        tv_tool_subscribe.setText(subs ? "已订阅" : "订阅");
        if (getContext() != null) {
            tv_subscribe.setTextColor(SubscriptionBean.isSubscribed(subscription.getIsSubscribed()) ?
                    getContext().getResources().getColor(R.color.t666666) : Color.WHITE);
            tv_tool_subscribe.setTextColor(SubscriptionBean.isSubscribed(subscription.getIsSubscribed()) ?
                    getContext().getResources().getColor(R.color.t666666) : Color.WHITE);
        }

        tv_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ProjectApplication.getCurrentUser() != null) {
                    mPresenter.subscribe(subscription);
                } else {
                    ToastUtil.showToast("登录账号,体验更多功能");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    IntentUtil.startIntent(getContext(), intent);
                }
            }
        });
        // Each button's finish callback removes its own progress drawable and then brings both
        // buttons in line, whichever one started the request.
        tv_subscribe.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
            @Override
            public void onFinish() {
                tv_subscribe.removeDrawable();
                boolean flag = SubscriptionBean.isSubscribed(subscription.getIsSubscribed());
                tv_subscribe.setSelected(flag);
                tv_tool_subscribe.setSelected(flag);
                String text = flag ? "已订阅" : "订阅";
                tv_subscribe.setText(text);
                tv_tool_subscribe.setText(text);
                tv_subscribe.setTextColor(flag ? getContext().getResources().getColor(R.color.t666666) : Color.WHITE);
                tv_tool_subscribe.setTextColor(flag ? getContext().getResources().getColor(R.color.t666666) : Color.WHITE);
            }
        });
        tv_tool_subscribe.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
            @Override
            public void onFinish() {
                tv_tool_subscribe.removeDrawable();
                boolean flag = SubscriptionBean.isSubscribed(subscription.getIsSubscribed());
                tv_subscribe.setSelected(flag);
                tv_tool_subscribe.setSelected(flag);
                String text = flag ? "已订阅" : "订阅";
                tv_subscribe.setText(text);
                tv_tool_subscribe.setText(text);
                tv_subscribe.setTextColor(flag ? getContext().getResources().getColor(R.color.t666666) : Color.WHITE);
                tv_tool_subscribe.setTextColor(flag ? getContext().getResources().getColor(R.color.t666666) : Color.WHITE);
            }
        });
        // Shared by both buttons. When a user is logged in it starts both spinners and sends the
        // subscribe request for the account captured when the header was filled. Otherwise it
        // shows a toast and opens the login screen without asking for a result, so logging in from
        // here does not trigger a state refresh.
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ProjectApplication.getCurrentUser() != null) {
                    tv_subscribe.startRotate();
                    tv_tool_subscribe.startRotate();
                    mPresenter.subscribe(subscription);
                } else {
                    ToastUtil.showToast("登录账号,体验更多功能");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    IntentUtil.startIntent(getContext(), intent);
                }
            }
        };
        tv_subscribe.setOnClickListener(listener);
        tv_tool_subscribe.setOnClickListener(listener);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }


    @Override
    public void showSubmitFail() {
        // Clearing the guard after a failure lets the user try again.
        ToastUtil.showToast("评论提交失败!!");
        isSubmitting = false;
    }

    @Override
    public void replaceComment(String commentId) {
        // After a successful submission the page refreshes its comments by this id, and the guard
        // is released.
        mWebView.replaceComments(commentId);
        isSubmitting = false;
    }

    @Override
    public void toPic(int index, String newsId) {
        if (getActivity() != null) {
            Intent intent;
            // Only on API 26 exactly is the picture fragment hosted by NewsDetailForFullActivity;
            // every other version uses NewsDetailActivity. Both receive the fragment's simple
            // class name and the news id.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                intent = new Intent(getActivity(), NewsDetailForFullActivity.class);
            } else {
                intent = new Intent(getActivity(), NewsDetailActivity.class);
            }
            intent.putExtra("frg", PicNewsDetailFragment.class.getSimpleName());
            intent.putExtra("newsId", newsId);
            IntentUtil.startIntent(getActivity(), intent);
        }
    }

    @Override
    public void setCommentLikeState(String commentId, final String state) {
        // Always passes "1" as the third argument, whatever state is given.
        mWebView.setCommentState(commentId, state, "1");
    }

    @Override
    public void share(String platform, NewsDetailBean bean, int type) {
        // A platform name that ShareSDK does not know returns null, and then nothing is shared.
        // The share parameters use sub's avatar and name, so sub must already be set by
        // showNewsDetail or a subscribe result.
        Platform plat = ShareSDK.getPlatform(platform);
        if (plat != null) {
            Platform.ShareParams shareParams = bean.getSubShareInfo(platform, sub.getAvatar(), sub.getAccountName());
            plat.setPlatformActionListener(mShareActionListener);
            plat.share(shareParams);
        }
    }

    @Override
    public void onLoadFinishEvent() {
        // Raised by the web view once the template has loaded; this starts the detail request on
        // the template path.
        if (mPresenter != null) {
            mPresenter.getNewsDetail();
        }
    }

    @Override
    public void onClickReplyComment(String hostId, String replyId, final String commentId) {
        if (mPresenter != null) {
            UserBean loginBean = ProjectApplication.getCurrentUser();
            if (loginBean != null) {
                // Replying is refused when commentId equals the logged-in user's id. A send made
                // while another submission is pending is dropped without notice.
                if (!TextUtils.equals(commentId, loginBean.getUserId())) {
                    CommentDialog commentDialog = new CommentDialog(getContext());
                    commentDialog.setListener(new CommentDialog.OnSendCommentListener() {
                        @Override
                        public void onSend(String toSendTxt) {
                            // 回复评论
                            if (!isSubmitting) {
                                mPresenter.submitComment(toSendTxt, commentId, hostId);
                                isSubmitting = true;
                            }
                        }
                    });
                    commentDialog.show();
                } else {
                    ToastUtil.showToast("不能回复自己的评论");
                }
            } else {
                // A logged-out user is sent to login for a result; onActivityResult then reloads
                // the user-specific state.
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivityForResult(intent, Constants.REQUEST_LOGIN);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a REQUEST_LOGIN that returns RESULT_OK triggers a refresh; cancelled logins and
        // other requests are ignored.
        if (requestCode == Constants.REQUEST_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                if (mPresenter != null) {
                    mPresenter.getNewsStateForUsers();
                }
            }
        }
    }

    @Override
    public void onClickLikeComment(String hostId, String replyId, String commentId) {
        if (mPresenter != null) {
            UserBean loginBean = ProjectApplication.getCurrentUser();
            if (loginBean != null) {
                // Liking is forwarded only for a logged-in user; otherwise login opens with the
                // same result handling as replies.
                mPresenter.likeComment(hostId, commentId);
            } else {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivityForResult(intent, Constants.REQUEST_LOGIN);
            }
        }
    }

    @Override
    public void onClickAllComment(String commentId) {
        // The comment screen gets the cached detail (null before the first load), and the id
        // reported by the page is sent as "newsId".
        Intent intent = new Intent(getActivity(), NewsCommentActivity.class);
        intent.putExtra("newsDetailBean", mCache);
        intent.putExtra("newsId", commentId);
        IntentUtil.startIntent(getActivity(), intent);
    }

    @Override
    public void onClickImage(int picsYesterday) {
        // The picture index from the page goes to the presenter, whose answer arrives in showPics
        // or toPic.
        mPresenter.getNewsPicInfo(picsYesterday);
    }

    @Override
    public void onClickShare(String platform, int type) {
        mPresenter.getShareContent(platform, type);
    }

    @Override
    public void onClickRecommend(String newsId, String newsTitle, String comCheckCount) {
        // Recommendations need the cached detail to build the target intent, so taps before the
        // first load are ignored.
        if (mCache != null) {
            Intent intent = mCache.getRecommendIntent(getContext(), newsId);
            IntentUtil.startIntent(getActivity(), intent);
        }
    }

    @Override
    public void onClickUrl(String url) {
        Uri uri = Uri.parse(url);
        // Opens the link in any app that handles VIEW for it; when no app matches, the link is
        // only logged and the user sees nothing.
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.d("no app for link " + url);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The web view is resumed and paused together with the fragment, including its timers.
        mWebView.onResume();
        mWebView.resumeTimers();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
        mWebView.pauseTimers();
    }

    @Override
    public void onClick(View v) {
        // Any click routed here while logged out opens login for a result and is otherwise
        // dropped, so the user must tap again after logging in.
        if (ProjectApplication.getCurrentUser() == null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent, Constants.REQUEST_LOGIN);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_comment:
                if (mPresenter != null) {
                    CommentDialog commentDialog = new CommentDialog(getContext());
                    commentDialog.setListener(new CommentDialog.OnSendCommentListener() {
                        @Override
                        public void onSend(String toSendTxt) {
                            if (!isSubmitting) {
                                // A top-level comment sends empty reply and host ids, unlike
                                // replies, which pass the ids the page reported.
                                mPresenter.submitComment(toSendTxt, "", "");
                                isSubmitting = true;
                            }
                        }
                    });
                    commentDialog.show();
                }

                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released first so its late answers see a null reference; the web view
        // is then destroyed and removed from the root.
        this.unbindPresenter();
        mWebView.onDestroy();
        ((ViewGroup) rootView).removeView(mWebView);
    }

}
