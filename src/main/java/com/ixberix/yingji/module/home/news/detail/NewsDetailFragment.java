/*
 * Shows one news article in a CustomWebView and routes the page's actions back to a presenter.
 * initView reads the fragment arguments, wires the header buttons and loads a local HTML template
 * chosen by night mode and font preference. When that page finishes loading, onLoadFinishEvent
 * asks the presenter for the article, and the presenter answers through showNewsDetail,
 * setLikeState, setCollectState and the other view callbacks. Clicks inside the page arrive as
 * OnEventListener calls and become presenter requests or new activities. onPause records a playing
 * video as a FloatingEvent, and onDestroy posts it, so bindPresenter must run before the page
 * finishes loading or the first detail request is skipped.
 */
package com.ixberix.yingji.module.home.news.detail;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.airbnb.lottie.LottieAnimationView;
import com.ixberix.yingji.MainActivity;
import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.LoginBean;
import com.ixberix.yingji.bean.NewsDetailBean;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.constant.Constants;
import com.ixberix.yingji.eventbus.FloatingEvent;
import com.ixberix.yingji.module.comment.news.NewsCommentActivity;
import com.ixberix.yingji.module.mine.usercenter.LoginActivity;
import com.ixberix.yingji.module.mine.usercenter.userinfo.UserInfoActivity;
import com.ixberix.yingji.share.CustomShareActionListener;
import com.ixberix.yingji.widget.BindPhoneDialog;
import com.ixberix.yingji.widget.CommentDialog;
import com.ixberix.yingji.widget.DetailDialog;
import com.ixberix.yingji.widget.imageWatcher.ImageWatcher;
import com.ixberix.yingji.widget.video.CustomWebView;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.util.List;

import net.obvitra.common.template.BaseFragment;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.PreferencesUtil;
import net.obvitra.common.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the contract view for the presenter, as the web view's event listener, and as the click
 * listener for the comment box (tv_comment).
 */
public class NewsDetailFragment extends BaseFragment implements NewsDetailContract.InternalView, CustomWebView.OnEventListener, View.OnClickListener {

    /**
     * Null until showNewsDetail runs, so until then the more-options button opens nothing.
     */
    private String shareUrl;
    private CustomWebView mWebView;
    private NewsDetailContract.Presenter mPresenter;
    private TextView tv_comment;
    /**
     * Set to true when a comment is sent and cleared by showSubmitFail or replaceComment; while it
     * is true, further sends from any comment dialog are dropped, so at most one submission is
     * pending.
     */
    private boolean isSubmitting = false;
    private ImageView iv_bg, iv_back, iv_error, iv_moment, iv_weChat, iv_preload, iv_show;
    private RelativeLayout rl_all;
    /**
     * Set in showNewsDetail; before that the WeChat buttons pass null to share, which then does
     * nothing.
     */
    private NewsDetailBean mDetail;
    /**
     * Read from the "flag" argument; it decides whether content is inserted into the template or
     * replaces the whole page.
     */
    private boolean isFromSub = false;
    private LottieAnimationView lottieAnimationView;
    /**
     * Built by onPause only while a video plays, and posted once in onDestroy.
     */
    private FloatingEvent mFloatingEvent;
    private NewsListBean mNewsListBean;
    private CustomShareActionListener mShareActionListener = new CustomShareActionListener();
    /**
     * Taken from the "postcard" argument; it is stamped on the bean before each share and handed
     * to DetailDialog.
     */
    private String postCard;
    /**
     * Holds the same bean as mDetail and is used to build intents for recommended articles.
     */
    private NewsDetailBean mCache = null;
    /**
     * isLike and isCollect mirror the server state pushed through setLikeState and
     * setCollectState; each new DetailDialog is seeded from them.
     */
    private boolean isLike = false;
    private boolean isCollect = false;
    private ImageWatcher imageWatcher;
    /**
     * A new dialog is created on every tap of iv_show, and the state setters update only the most
     * recent one.
     */
    private DetailDialog detailDialog;
    /**
     * All three stay true until a detail arrives, so before loading the comment box behaves as if
     * comments were allowed.
     */
    private boolean likeSwitch = true, collectSwitch = true, commentSwitch = true;

    public NewsDetailFragment() {
        super(R.layout.frg_news_detail);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registers for EventBus here; onDestroy unregisters it.
        registerEventBus(this);
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments Bundle holding "flag", "newsListBean" and "postcard".
        isFromSub = getArguments().getBoolean("flag");
        mNewsListBean = (NewsListBean) getArguments().getSerializable("newsListBean");
        postCard = getArguments().getString("postcard");
        // Creates the speech synthesizer; the init listener only logs the result code.
        mTts = SpeechSynthesizer.createSynthesizer(getContext(), mTtsInitListener);
        findViewById(R.id.night_bg).setVisibility(ProjectApplication.isInNightMode() ? View.VISIBLE : View.GONE);
        iv_preload = rootView.findViewById(R.id.iv_preload);
        lottieAnimationView = (LottieAnimationView) rootView.findViewById(R.id.animation_view);
        rl_all = rootView.findViewById(R.id.rl_all);
        // The preload image stays visible until showNewsDetail or showNetError hides it.
        iv_preload.setVisibility(View.VISIBLE);
        iv_bg = rootView.findViewById(R.id.iv_bg);
        iv_back = rootView.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        iv_weChat = rootView.findViewById(R.id.iv_weChat);
        iv_moment = rootView.findViewById(R.id.iv_moment);
        iv_show = rootView.findViewById(R.id.iv_show);
        iv_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays inert until the detail has supplied a share URL.
                if (shareUrl != null) {
                    LogUtil.d("isCollect = " + isCollect);
                    detailDialog = new DetailDialog(getContext(), shareUrl,
                            postCard, isCollect, isLike);
                    detailDialog.setListener(new DetailDialog.OnClickShareListener() {
                        @Override
                        public void onShare(String platform, int type) {
                            LogUtil.d("click share--" + platform);
                            // The dialog reports every action as a string. "like", "collect" and
                            // "cancelcollect" go to the presenter and leave the dialog open, so
                            // setLikeState or setCollectState can refresh it. Any other string is
                            // treated as a share platform, and the dialog is dismissed.
                            if (platform.equals("like")) {
                                mPresenter.likeNews();
                            } else if (platform.equals("collect")) {
                                mPresenter.addNewsCollection();
                            } else if (platform.equals("cancelcollect")) {
                                mPresenter.deleteNewsCollection();
                            } else {
                                mPresenter.getShareContent(platform, type);
                                detailDialog.dismiss();
                            }
                        }
                    });
                    // The switches from the loaded detail decide whether the like and collect
                    // entries appear.
                    detailDialog.setLikeSwitch(likeSwitch);
                    if (collectSwitch) {
                        detailDialog.showCollect();
                    } else {
                        detailDialog.hideCollect();
                    }
                    detailDialog.show();
                }
                // Runs even when no new dialog was made, so it may reattach the listener to the
                // previous dialog. On dismiss the bar is restored: black status bar in night mode,
                // white with dark font otherwise.
                if (detailDialog != null) {
                    detailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (ProjectApplication.isInNightMode()) {//判断是否黑夜模式并改变状态栏
                                ImmersionBar.with(getActivity())
                                        .statusBarColor(R.color.black)
                                        .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                                        .navigationBarDarkIcon(true)
                                        .fitsSystemWindows(true)
                                        .fullScreen(true)
                                        .init();
                            } else {
                                ImmersionBar.with(getActivity())
                                        .statusBarDarkFont(true)
                                        .statusBarColor(R.color.white)
                                        .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                                        .fitsSystemWindows(true)
                                        .fullScreen(true)
                                        .init();
                            }
                        }
                    });
                }
            }
        });
        iv_weChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Source 1 marks the header share buttons; with mDetail still null, share does
                // nothing.
                share(Wechat.NAME, mDetail, 1);
            }
        });
        iv_moment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(WechatMoments.NAME, mDetail, 1);
            }
        });
        iv_error = rootView.findViewById(R.id.iv_error);
        iv_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry: hides the error image, shows the loading views again and repeats the
                // detail request.
                iv_error.setVisibility(View.GONE);
                iv_preload.setVisibility(View.VISIBLE);
                lottieAnimationView.setVisibility(View.VISIBLE);
                mPresenter.getNewsDetail();
            }
        });
        tv_comment = (TextView) rootView.findViewById(R.id.tv_comment);
        tv_comment.setOnClickListener(this);
        imageWatcher = (ImageWatcher) findViewById(R.id.iv_watcher);
        mWebView = (CustomWebView) rootView.findViewById(R.id.custom);
        mWebView.setManager(getActivity().getWindowManager());
        // Four templates are chosen from the stored font preference and night mode. For example,
        // night mode on with the default font loads frg_news_detail_night_nor.html.
        if (PreferencesUtil.getStringPreferences(getContext(), "font-type", "系统默认").equals("思源宋体")) {
            mWebView.loadUrl(ProjectApplication.isInNightMode() ? "file:///android_asset/frg_news_detail_night.html" : "file:///android_asset/frg_news_detail.html");
        } else {
            mWebView.loadUrl(ProjectApplication.isInNightMode() ? "file:///android_asset/frg_news_detail_night_nor.html" : "file:///android_asset/frg_news_detail_nor.html");
        }
        // Disables the cache so the template is read fresh each time.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Registering this listener is what makes onLoadFinishEvent fire and start the detail
        // request.
        mWebView.setEventListener(this);
        mWebView.setActivity(getActivity());
        // A transparent background lets the night background view show through behind the page.
        mWebView.setBackgroundColor(0x00000000); // 清除背景色
        mWebView.setEnabled(true);
    }

    @Override
    protected void initCommonView(Bundle savedInstanceState) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape shows iv_bg with a black full-screen bar; portrait hides it and uses a white
        // bar with dark font.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            iv_bg.setVisibility(View.VISIBLE);
            ImmersionBar.with(this)
                    .statusBarColor(R.color.black)
                    .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                    .navigationBarDarkIcon(true)
                    .fitsSystemWindows(true)
                    .fullScreen(true)
                    .init();
        } else {
            iv_bg.setVisibility(View.GONE);
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .statusBarColor(R.color.white)
                    .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                    .fitsSystemWindows(true)
                    .fullScreen(true)
                    .init();
        }
    }

    @Override
    public void RefreshComment(List comments) {

    }

    @Override
    public void showPics(String picInfo, List<String> picList) {
        // Raised above the web view so the full-screen image viewer is not covered.
        imageWatcher.bringToFront();
        imageWatcher.show(picInfo, picList);
    }

    @Override
    public void bindPresenter(NewsDetailContract.Presenter presenter) {
        // Most callbacks check mPresenter for null, so after unbindPresenter they do nothing.
        mPresenter = presenter;
    }

    @Override
    public void unbindPresenter() {
        mPresenter = null;
    }

    @Override
    public void showNetError() {
        // Swaps the loading views for the error image, which retries when tapped.
        iv_preload.setVisibility(View.GONE);
        lottieAnimationView.setVisibility(View.GONE);
        iv_error.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNewsDetail(NewsDetailBean bean, boolean refreshAllComment) {
        // Clears all three loading and error indicators before the content is shown.
        iv_preload.setVisibility(View.GONE);
        lottieAnimationView.setVisibility(View.GONE);
        iv_error.setVisibility(View.GONE);
        likeSwitch = bean.LikeSwitch();
        // Collect and comment switches arrive as ints where only 1 means on. For example,
        // getmCommentSwitch() returning 0 makes a tap on the comment box show the not-allowed
        // toast.
        collectSwitch = bean.getmCollectSwitch() == 1;
        commentSwitch = bean.getmCommentSwitch() == 1;
        mDetail = bean;
        shareUrl = bean.getShareUrl();
        // For a normal article the body is injected into the template already loaded in initView;
        // with isFromSub the content replaces the page, with no base URL.
        if (!isFromSub)
            mWebView.insertBody(bean.getContent());
        else
            mWebView.loadDataWithBaseURL(null, bean.getContent(), "text/html", "utf-8", "");
        mCache = bean;
    }

    @Override
    public void showSubmitFail() {
        // Clearing the flag after the failure toast lets the user send again.
        ToastUtil.showToast("评论提交失败!!");
        isSubmitting = false;
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void setCollectState(boolean state) {
        isCollect = state;
        if (detailDialog != null) {
            // Keeps an open options dialog in step with the new collect state.
            detailDialog.setCollectState(state);
        }
    }

    @Override
    public void setLikeState(boolean isLike, boolean likeSwitch, int likeCount) {
        this.isLike = isLike;
        if (detailDialog != null) {
            // Updates both the visibility of the like entry and its state in the open dialog.
            detailDialog.setLikeSwitch(likeSwitch);
            detailDialog.setLikeState(isLike);
        }
    }

    @Override
    public void replaceComment(String comment) {
        // The web view swaps in the returned comment markup, then the submit lock is released.
        mWebView.replaceComments(comment);
        isSubmitting = false;
    }

    @Override
    public void toPic(int position, String newsId) {
        if (getActivity() != null) {
            // Opens NewsDetailActivity hosting the picture-detail fragment, named by its simple
            // class name, for the given article id.
            Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
            intent.putExtra("frg", PicNewsDetailFragment.class.getSimpleName());
            intent.putExtra("newsId", newsId);
            IntentUtil.startIntent(getActivity(), intent);
        }
    }

    @Override
    public void setCommentLikeState(String commentId, String newsId) {
        // Passes "1" as the new state for that comment in the page.
        mWebView.setCommentState(commentId, newsId, "1");
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void share(String platform, NewsDetailBean bean, int source) {
        // Looks up the ShareSDK platform by name. Sharing happens only when both the platform and
        // the bean exist; the bean builds the parameters for that platform and source, and the
        // result goes to mShareActionListener.
        Platform mPlatform = ShareSDK.getPlatform(platform);
        if (bean != null)
            bean.setPostcard(postCard);
        if (mPlatform != null && bean != null) {
            Platform.ShareParams params = bean.getShareInfo(platform, source);
            mPlatform.setPlatformActionListener(mShareActionListener);
            mPlatform.share(params);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts the event recorded by the last onPause, carrying the playback position and article
        // info, before the web view is destroyed.
        if (mFloatingEvent != null)
            EventBus.getDefault().post(mFloatingEvent);
        unbindPresenter();
        // Teardown order: clear cache, destroy the web view, unregister the bus, then detach the
        // web view from the root layout.
        mWebView.clearCache(true);
        mWebView.onDestroy();
        unRegisterEventBus();
        ((ViewGroup) rootView).removeView(mWebView);
    }

    @Override
    public void onLoadFinishEvent() {
        // Fires once the local template has loaded, so the body can be inserted into a ready page.
        if (mPresenter != null) {
            mPresenter.getNewsDetail();
        }
    }

    @Override
    public void onClickReplyComment(String commentId, String treeId, String userId) {
        if (mPresenter != null) {
            // Replying needs a login bean; without one, the login screen opens for result.
            LoginBean bean = ProjectApplication.getCurrentLoginBean();
            if (bean != null) {
                // Compares the comment author with the current uid; TextUtils.equals also copes
                // with null ids.
                if (!TextUtils.equals(userId, bean.getUid())) {
                    CommentDialog dialog = new CommentDialog(getContext());
                    dialog.setListener(new CommentDialog.OnSendCommentListener() {
                        @Override
                        public void onSend(String comment) {
                            if (!isSubmitting) {
                                // Passes the author and comment id as the reply target, whereas a
                                // top-level comment sends empty strings.
                                mPresenter.submitComment(comment, userId, commentId);
                                isSubmitting = true;
                            }
                        }
                    });
                    dialog.show();
                } else {
                    ToastUtil.showToast("不能回复自己的评论");
                }
            } else {
                startActivityForResult(new Intent(getActivity(), LoginActivity.class),
                        Constants.REQUEST_LOGIN);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful login, refreshes the per-user state, such as like and collect flags,
        // for this article.
        if (requestCode == Constants.REQUEST_LOGIN) {
            if (resultCode == getActivity().RESULT_OK) {
                if (mPresenter != null) {
                    mPresenter.getNewsStateForUsers();
                }
            }
        }
    }

    @Override
    public void onClickLikeComment(String commentId, String userId, String treeId) {
        if (mPresenter != null) {
            // Unlike replying, this checks getCurrentUser rather than the login bean.
            if (ProjectApplication.getCurrentUser() != null) {
                mPresenter.likeComment(commentId, treeId);
            } else {
                startActivityForResult(new Intent(getActivity(), LoginActivity.class),
                        Constants.REQUEST_LOGIN);
            }
        }
    }

    @Override
    public void onClickAllComment(String newsId) {
        // Opens the full comment list for the article id the page reports.
        Intent intent = new Intent(getActivity(), NewsCommentActivity.class);
        intent.putExtra("newsId", newsId);
        IntentUtil.startIntent(getActivity(), intent);
    }

    @Override
    public void onClickImage(int i) {
        // The presenter resolves the tapped image index and later calls showPics with the picture
        // list.
        mPresenter.getNewsPicInfo(i);
    }

    @Override
    public void onClickShare(String platform, int source) {
        LogUtil.d("detail click share");
        mPresenter.getShareContent(platform, source);
    }

    @Override
    public void onClickRecommend(String index, String newsId, String type) {
        // Ignored until a detail has been cached; the bean builds the intent for the given index.
        if (mCache != null)
            IntentUtil.startIntent(getActivity(), mCache.getRecommendIntent(getContext(), index));
    }

    @Override
    public void onClickUrl(String url) {
        Uri uri = Uri.parse(url);
        // Hands the link to any app that can view it; if none exists, the link is only logged.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            LogUtil.d("no activity for url = " + url);
        }
    }

    class MJavascriptInterface {
        private Context context;

        public MJavascriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void navBack(String json) {
            ToastUtil.showToast("0");
        }

        @JavascriptInterface
        public void navReload(String json) {
            ToastUtil.showToast("1");
        }

        @JavascriptInterface
        public void navGo(String json) {
            ToastUtil.showToast("2");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the web view and its timers, which onPause suspended.
        mWebView.onResume();
        mWebView.resumeTimers();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 视频播放中则记录悬浮播放事件，在onDestroy时发出
        if ((mWebView.getplayer().isPlaying() && mDetail.getVideoMediaBeanList().size() > 0)) {
            // Marks the news detail screen as the source of the floating playback in
            // MainActivity's shared field.
            MainActivity.mPlayFragmentName = "newsDetailActivity";
            mFloatingEvent = new FloatingEvent(true);
            mFloatingEvent.setCurrentPosition(mWebView.getplayer().getCurrentPosition());
            mFloatingEvent.setUrl(mWebView.getmCurrentPath());
            mFloatingEvent.setRadio(false);
            mFloatingEvent.setPicUrl(mDetail.getVideoMediaBeanList().get(0).getPicUrl());
            mFloatingEvent.setTitle(mDetail.getTitle());
            mFloatingEvent.setmNewsListBean(mNewsListBean);
        } else {
            // Clearing the event keeps onDestroy from posting a stale one after playback stopped.
            mFloatingEvent = null;
        }
        mWebView.onPause();
        // pauseTimers is process-wide for WebView, so it is always paired with resumeTimers in
        // onResume.
        mWebView.pauseTimers();
    }

    @Override
    public void onClick(View v) {
        // A logged-out user is sent to login for whichever view was clicked; otherwise only
        // tv_comment is handled, and only with a bound presenter.
        if (ProjectApplication.getCurrentUser() == null) {
            startActivityForResult(new Intent(getActivity(), LoginActivity.class),
                    Constants.REQUEST_LOGIN);
        } else if (v.getId() == R.id.tv_comment && mPresenter != null) {
            if (commentSwitch) {
                if (ProjectApplication.getCurrentUser() != null) {
                    // A null or empty phone number blocks commenting; the bind dialog opens
                    // UserInfoActivity with showBindDialog set.
                    if (ProjectApplication.getCurrentUser().getPhoneNum() == null || ProjectApplication.getCurrentUser().getPhoneNum().equals("")) {
                        LogUtil.d("show bind dialog");
                        new BindPhoneDialog(getContext()) {
                            @Override
                            public void bind() {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), UserInfoActivity.class);
                                intent.putExtra("showBindDialog", true);
                                IntentUtil.startIntent(getContext(), intent);
                                dismiss();
                            }
                        }.show();
                    } else {
                        CommentDialog dialog = new CommentDialog(getContext());
                        dialog.setListener(new CommentDialog.OnSendCommentListener() {
                            @Override
                            public void onSend(String comment) {
                                if (!isSubmitting) {
                                    // Empty target ids make this a top-level comment rather than a
                                    // reply.
                                    mPresenter.submitComment(comment, "", "");
                                    isSubmitting = true;
                                }
                            }
                        });
                        dialog.show();
                    }
                } else {
                    ToastUtil.showToast("登录账号,体验更多功能");
                }
            } else {
                // Shown when the loaded detail turned comments off.
                ToastUtil.showToast("该文章不允许评论！");
            }
        }
    }

    /**
     * Exposes the full-screen image watcher to the code that hosts this fragment.
     */
    public ImageWatcher getImageWatcher() {
        return imageWatcher;
    }

    //语音播报
    // 语音合成对象
    private SpeechSynthesizer mTts;
    /**
     * Only logs the init code; nothing here waits for initialization.
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            LogUtil.d("InitListener init() code = " + code);
        }
    };

    /**
     * Shows toasts for pause, resume and completion; completion is reported only when no error is
     * passed.
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            LogUtil.d("开始播放：" + System.currentTimeMillis());
        }

        @Override
        public void onSpeakPaused() {
            ToastUtil.showToast("暂停播放");
        }

        @Override
        public void onSpeakResumed() {
            ToastUtil.showToast("继续播放");
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        @Override
        public void onCompleted(SpeechError error) {
            if (error == null) {
                ToastUtil.showToast("播放完成");
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            if (20001 == eventType) {
                String audioPath = obj.getString("audio_url");
            }
        }
    };

    /**
     * Sets the synthesizer options: a null "params" first clears earlier settings, then a cloud
     * engine and voice are chosen, speed, pitch and volume are each set to 50, and output is a wav
     * file saved to /msc/tts.wav under external storage.
     */
    private void setParam() {
        // 清空参数
        mTts.setParameter("params", null);
        mTts.setParameter("engine_type", "cloud");
        mTts.setParameter("voice_name", "xiaoyan");
//合成语速
        mTts.setParameter("speed", "50");
//合成音调
        mTts.setParameter("pitch", "50");
//合成音量
        mTts.setParameter("volume", "50");
//播放器音频流类型
        mTts.setParameter("stream_type", "3");
//播放合成音频打断音乐播放
        mTts.setParameter("request_audio_focus", "true");
//设置audio保存路径
        mTts.setParameter("audio_format", "wav");
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }
}
