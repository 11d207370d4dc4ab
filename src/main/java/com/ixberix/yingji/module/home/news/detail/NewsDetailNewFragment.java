/*
 * Shows one news article: the body goes into a CustomWebView page template, and a RecyclerView
 * below it holds related items, comments and a loading footer. A NewsDetailContract.Presenter does
 * the fetching and calls back into the view methods here. Once the template finishes loading,
 * onLoadFinishEvent asks for the detail. The first showNewsDetail inserts the body, fills the list
 * from adapterList, reads the like, collect and comment switches and builds the bottom bar. Later
 * responses either append more items or, after a comment change, only rebuild the list. onPause
 * records a playing video in a FloatingEvent, and onDestroy posts it.
 */
package com.ixberix.yingji.module.home.news.detail;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.airbnb.lottie.LottieAnimationView;
import com.ixberix.yingji.MainActivity;
import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.NewsDetailAdapter;
import com.ixberix.yingji.bean.CommentBean;
import com.ixberix.yingji.bean.NewsDetailBean;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.bean.UserBean;
import com.ixberix.yingji.constant.Constants;
import com.ixberix.yingji.eventbus.FloatingEvent;
import com.ixberix.yingji.eventbus.UrlLoadEvent;
import com.ixberix.yingji.module.comment.news.NewsCommentActivity;
import com.ixberix.yingji.module.mine.usercenter.LoginActivity;
import com.ixberix.yingji.module.mine.usercenter.bindphone.BindPhoneActivity;
import com.ixberix.yingji.player.CustomIjkPlayer;
import com.ixberix.yingji.player.ListVideoDelegate;
import com.ixberix.yingji.share.CustomShareActionListener;
import com.ixberix.yingji.widget.CommentDialog;
import com.ixberix.yingji.widget.DetailDialog;
import com.ixberix.yingji.widget.DetailScrollView;
import com.ixberix.yingji.widget.imageWatcher.ImageWatcher;
import com.ixberix.yingji.widget.video.CustomWebView;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.template.BaseFragment;
import net.obvitra.common.template.CustomRecyclerScrollListener;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.PreferencesUtil;
import net.obvitra.common.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewsDetailNewFragment extends BaseFragment implements NewsDetailContract.InternalView, CustomWebView.OnEventListener, View.OnClickListener, OnCustomClickListener, DialogInterface.OnDismissListener {
    /**
     * Latest detail from the presenter; it stays null until the first showNewsDetail, and both
     * setTitleBar overloads do nothing while it is null.
     */
    private NewsDetailBean mDetail;
    /**
     * Built in onPause only while a video is playing and set to null otherwise, so onDestroy posts
     * the state from the last pause, or nothing.
     */
    private FloatingEvent mFloatingEvent;
    private NewsListBean mNewsListBean;
    /**
     * Plays list-item videos when an iv_pic row is tapped; it wraps newsDetailAdapter, so it is
     * created after initRecyclerView.
     */
    private ListVideoDelegate mDelegate;
    /**
     * Most recently opened share dialog; setCollectState and setLikeState push new states into it
     * while it exists.
     */
    private DetailDialog detailDialog;
    private ImageWatcher imageWatcher;
    private NewsDetailContract.Presenter mPresenter;
    private NewsDetailAdapter newsDetailAdapter;
    private CustomWebView mWebView;
    private DetailScrollView detailScrollView;
    private TextView tv_comment;
    /**
     * Read from the "postcard" argument and passed to the share dialog, the adapter, the comment
     * screen and each shared body.
     */
    private String postCard;
    private LottieAnimationView lottieAnimationView;
    private RecyclerView rv_common;
    /**
     * Initial list items, supplied through setAdapterList; both first-load branches of
     * showNewsDetail add them to the adapter, so they must be set before the first detail arrives.
     */
    private List adapterList;
    //分享相关
    private RelativeLayout rl_all;
    private ImageView iv_weChat;
    private ImageView iv_moment;
    private ImageView iv_bg;
    private ImageView iv_error;
    private ImageView iv_show;
    private ImageView iv_back;
    private ImageView iv_tool_logo;
    private TextView tv_title;
    private RelativeLayout rl_bottom;
    //数量view
    private TextView tv_num;
    /**
     * collect and like can point at views inside a list row (see onCustomerListener); the tab_
     * buttons belong to the bottom bar.
     */
    private LikeButton collect, like, tab_collect, tab_like;
    private ImageView tab_comment, tab_share;
    /**
     * Set when a reply from onClickReplyComment is submitted; showSubmitFail and replaceComment
     * clear it, and while it is true that dialog's send does nothing.
     */
    private boolean isSubmitting = false;
    private boolean isFromSub = false;
    private String shareUrl;
    private CustomShareActionListener mShareActionListener = new CustomShareActionListener();
    /**
     * Holds the same detail object as mDetail; the bottom bar, the comment intents and the
     * recommend links read from it.
     */
    private NewsDetailBean mCache = null;
    private boolean isLike = false;
    private boolean isCollect = false;
    /**
     * The three switches start true and are overwritten from the detail only on a first,
     * non-refresh load.
     */
    private boolean likeSwitch = true;
    private boolean collectSwitch = true;
    private boolean commentSwitch = true;
    /**
     * True when the detail's comment start and end positions differ.
     */
    private boolean hasComment = false;
    /**
     * Once set, every later non-"more" response takes the list-only refresh branch of
     * showNewsDetail; nothing here clears it.
     */
    private boolean isCommentFlash = false;
    /**
     * -1 until setWebViewHeight runs; the title-bar logic treats a value of 0 or less as not yet
     * known.
     */
    private int webHeight = -1;
    private int sourceHeight = 0;
    /**
     * Taken from the detail on first load; setWebViewHeight uses it to decide whether a shorter
     * reported height may shrink the web view.
     */
    private boolean hasPic = false;

    /**
     * Keeps the first counter view passed in and ignores later calls; onCustomerListener can still
     * replace it directly.
     */
    public void setTvNum(TextView tv_num) {
        if (this.tv_num == null) {
            this.tv_num = tv_num;
        }
    }

    public void setCollectBtn(LikeButton collectBtn) {
        this.collect = collectBtn;
    }

    public void setLikeBtn(LikeButton likeBtn) {
        this.like = likeBtn;
    }

    @Override
    protected void initCommonView(Bundle rootView) {
    }

    public NewsDetailNewFragment() {
        // Hands the layout id to BaseFragment, which provides rootView to initView.
        super(R.layout.frg_news_detail_new);
    }

    //加载更多
    protected void onLoadMore() {
        // Does nothing after unbindPresenter has cleared the presenter.
        if (mPresenter != null) {
            mPresenter.loadMore();
        }
    }

    public void showLoadingFooter(boolean main) {
        newsDetailAdapter.showLoadingFooter(main);
    }

    //是否可以加载更多
    protected boolean canLoadMore() {
        // False while a page is loading or while the list is still empty, so reaching the bottom
        // before the first data arrives starts no load.
        return !newsDetailAdapter.isLoadingMore() && newsDetailAdapter.getData().size() > 0;//获取adapter并判断当前是否加载更多
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Needs arguments with "flag", "newsListBean" and "postcard"; getArguments() is
        // dereferenced without a null check.
        registerEventBus(this);
        isFromSub = getArguments().getBoolean("flag");
        mNewsListBean = (NewsListBean) getArguments().getSerializable("newsListBean");
        postCard = getArguments().getString("postcard");
        lottieAnimationView = rootView.findViewById(R.id.animation_view);
        iv_tool_logo = rootView.findViewById(R.id.iv_tool_logo);
        tv_title = rootView.findViewById(R.id.tv_hint_title);
        rv_common = rootView.findViewById(R.id.rv_common);
        rl_bottom = rootView.findViewById(R.id.rl_bottom);
        // Hidden until initCommentBar decides from the switches whether the bar shows.
        rl_bottom.setVisibility(View.GONE);
        tab_like = rootView.findViewById(R.id.tab_like);
        detailScrollView = rootView.findViewById(R.id.detailScroll);
        detailScrollView.setFragment(this);
        tab_collect = rootView.findViewById(R.id.tab_collect);
        tab_comment = rootView.findViewById(R.id.tab_comment);
        iv_bg = rootView.findViewById(R.id.iv_bg);
        iv_back = rootView.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        iv_show = rootView.findViewById(R.id.iv_show);
        tab_share = rootView.findViewById(R.id.tab_share);
        iv_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shareUrl is set only by the first full showNewsDetail, so before that the button
                // does nothing.
                if (shareUrl != null) {
                    detailDialog = new DetailDialog(getContext(), shareUrl, postCard, isCollect, isLike);
                    detailDialog.setListener(new DetailDialog.OnClickShareListener() {
                        @Override
                        public void onShare(String name, int shareType) {
                            LogUtil.d("click share--" + name);
                            // "like", "collect" and "cancelcollect" reuse the bottom-bar buttons'
                            // click handling; any other name is a share platform, and the
                            // presenter later answers through share().
                            if (name.equals("like")) {
                                tab_like.callOnClick();
                            } else if (name.equals("collect")) {
                                tab_collect.callOnClick();
                            } else if (name.equals("cancelcollect")) {
                                tab_collect.callOnClick();
                            } else {
                                mPresenter.getShareContent(name, shareType);
                                detailDialog.dismiss();
                            }
                        }
                    });
                    detailDialog.setLikeSwitch(likeSwitch);
                    if (collectSwitch) {
                        detailDialog.showCollect();
                    } else {
                        detailDialog.hideCollect();
                    }
                    detailDialog.show();
                    // Reapplies the night or day status and navigation bar styling after the
                    // dialog closes.
                    detailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (ProjectApplication.isInNightMode()) {
                                ImmersionBar.with(getActivity()).statusBarColor(R.color.black).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).navigationBarDarkIcon(true).fitsSystemWindows(true).init();
                            } else {
                                ImmersionBar.with(getActivity()).statusBarDarkFont(true).statusBarColor(R.color.white).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).fitsSystemWindows(true).init();
                            }
                        }
                    });
                }
            }
        });
        iv_error = rootView.findViewById(R.id.iv_error);
        iv_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry: swap the error icon for the loading animation and request the detail
                // again.
                iv_error.setVisibility(View.GONE);
                lottieAnimationView.setVisibility(View.VISIBLE);
                mPresenter.getNewsDetail();
            }
        });
        //评论相关
        tv_comment = (TextView) rootView.findViewById(R.id.tv_comment);
        tv_comment.setOnClickListener(this);
        //图片观察者
        imageWatcher = (ImageWatcher) findViewById(R.id.iv_watcher);
        // The web view is set up before the list, and the video delegate after it, because the
        // delegate needs newsDetailAdapter.
        initWebView();  //webview显示内容相关（详情界面）
        initRecyclerView();
        //视频相关播放
        mDelegate = new ListVideoDelegate(new CustomIjkPlayer(), getActivity(), newsDetailAdapter, rootView);
        mDelegate.setEnableThumb(false);
    }

    /**
     * 标题栏逻辑
     */
    public void setTitleBar(int totalScroll, int oldScrollY) {
        LogUtil.d("height =" + totalScroll + "---" + mWebView.getTopPx());
        // Example: with getTopPx 100 and webHeight 2000, a scroll of 1500 shows the source name
        // and 2100 shows the logo; 50 shows the logo, and 0 returns without change.
        if (mDetail != null) {
            if (totalScroll == 0) {
                return;
            } else if (totalScroll > mWebView.getTopPx()) {
                //大于next的位置
                if (webHeight > 0 && totalScroll >= webHeight) {
                    iv_tool_logo.setVisibility(View.VISIBLE);
                    tv_title.setVisibility(View.GONE);
                } else {
                    iv_tool_logo.setVisibility(View.GONE);
                    tv_title.setVisibility(View.VISIBLE);
                    tv_title.setText(mDetail.getSource());
                }
            } else {
                //小于next的位置
                iv_tool_logo.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.GONE);
            }
        }
    }

    public void setTitleBar(int totalScroll) {
        // Example with webHeight 2000: 2000 or more shows the logo, 1501 to 1999 shows the source
        // name, and 1500 or less leaves the bar unchanged; while webHeight is -1 neither range can
        // match a non-negative scroll.
        if (mDetail != null) {
            if (webHeight > 0 && totalScroll >= webHeight) {
                iv_tool_logo.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.GONE);
            } else if (totalScroll < webHeight && totalScroll > webHeight - 500) {
                iv_tool_logo.setVisibility(View.GONE);
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(mDetail.getSource());
            }
        }
    }

    /**
     * Reads mCache, so it may only run after a detail has been stored; showNewsDetail assigns
     * mCache just before calling it.
     */
    private void initCommentBar() {
        tab_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareUrl != null) {
                    // Same share dialog flow as the top-right button in initView.
                    detailDialog = new DetailDialog(getContext(), shareUrl, postCard, isCollect, isLike);
                    detailDialog.setListener(new DetailDialog.OnClickShareListener() {
                        @Override
                        public void onShare(String name, int shareType) {
                            LogUtil.d("click share--" + name);
                            if (name.equals("like")) {
                                tab_like.callOnClick();
                            } else if (name.equals("collect")) {
                                tab_collect.callOnClick();
                            } else if (name.equals("cancelcollect")) {
                                tab_collect.callOnClick();
                            } else {
                                mPresenter.getShareContent(name, shareType);
                                detailDialog.dismiss();
                            }
                        }
                    });
                    detailDialog.setLikeSwitch(likeSwitch);
                    if (collectSwitch) {
                        detailDialog.showCollect();
                    } else {
                        detailDialog.hideCollect();
                    }
                    detailDialog.show();
                    detailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (ProjectApplication.isInNightMode()) {
                                ImmersionBar.with(getActivity()).statusBarColor(R.color.black).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).navigationBarDarkIcon(true).fitsSystemWindows(true).init();
                            } else {
                                ImmersionBar.with(getActivity()).statusBarDarkFont(true).statusBarColor(R.color.white).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).fitsSystemWindows(true).init();
                            }
                        }
                    });
                }
            }
        });
        if (likeSwitch) {
            tab_like.setLikeDrawableRes(R.mipmap.iv_like_tab_press);
            tab_like.setUnlikeDrawableRes(R.mipmap.iv_like_tab);
            // The initial liked and collected looks come from the cached detail; later taps go
            // through the presenter, whose answers arrive in setLikeState and setCollectState.
            tab_like.setLiked(mCache.isLike());
            tab_like.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    mPresenter.likeNews();
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    mPresenter.removeLikeNews();
                }
            });
        } else {
            tab_like.setVisibility(View.GONE);
        }
        if (collectSwitch) {
            tab_collect.setLikeDrawableRes(R.mipmap.iv_me_favor_press);
            tab_collect.setUnlikeDrawableRes(R.mipmap.iv_me_favor);
            tab_collect.setLiked(mCache.isCollect());
            tab_collect.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    mPresenter.addNewsCollection();
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    mPresenter.deleteNewsCollection();
                }
            });
        } else {
            tab_collect.setVisibility(View.GONE);
        }
        if (commentSwitch) {//评论
            tv_comment.setVisibility(View.VISIBLE);
            tab_comment.setVisibility(View.VISIBLE);
            tab_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("newsDetailBean", mCache);
                    intent.putExtra("postCard", postCard);
                    intent.putExtra("newsId", "" + mCache.getId());
                    intent.setClass(getContext(), NewsCommentActivity.class);
                    // Request code 12 is the one onActivityResult checks to refresh the comments
                    // when this screen returns RESULT_OK.
                    startActivityForResult(intent, 12);
                }
            });
        } else {
            tab_comment.setVisibility(View.GONE);
            tv_comment.setVisibility(View.INVISIBLE);
        }
        // With every switch off, the bar is hidden and the scroll view's margins are zeroed so the
        // content uses that space.
        if (commentSwitch || likeSwitch || collectSwitch) {
            rl_bottom.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) detailScrollView.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            detailScrollView.setLayoutParams(layoutParams);
            rl_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * Example with a current height of 1000: a report of 1200 grows it to 1200. Without pictures,
     * 800 shrinks it to 800. With pictures, 500 (ratio 0.5) gives 1000, 400 gives 800 and keeps
     * 1000, and 700 (ratio 0.7) changes nothing. webHeight stores the reported value, not the
     * applied one.
     */
    public void setWebViewHeight(int height) {
        LogUtil.d("height = " + hasPic + "---" + (float) height / mWebView.getHeight());
        LogUtil.d("setHeight = " + height + "--" + mWebView.getHeight());
        // Growing always applies; shrinking depends on hasPic.
        if (height > mWebView.getHeight()) {
            ViewGroup.LayoutParams layoutParams = mWebView.getLayoutParams();
            layoutParams.height = height;
            mWebView.setLayoutParams(layoutParams);
            webHeight = height;
        } else {
            if (!hasPic){
                ViewGroup.LayoutParams layoutParams = mWebView.getLayoutParams();
                layoutParams.height = height;
                mWebView.setLayoutParams(layoutParams);
                webHeight = height;
            }else if ((float) height / mWebView.getHeight() < 0.6){
                ViewGroup.LayoutParams layoutParams = mWebView.getLayoutParams();
                // Doubled, but never below the current height, so this branch cannot make the view
                // shorter.
                int newHeight = height * 2;
                layoutParams.height = newHeight < mWebView.getHeight() ? mWebView.getHeight() : newHeight;
                mWebView.setLayoutParams(layoutParams);
                webHeight = height;
            }
        }
    }


    public void setSourceHeight(int height) {
        sourceHeight = height;
    }

    //webView显示内容（详情界面）
    private void initWebView() {
        mWebView = (CustomWebView) rootView.findViewById(R.id.custom);
        mWebView.setManager(getActivity().getWindowManager());
        String font = PreferencesUtil.getStringPreferences(getContext(), "font-type", "系统默认");
        if (font.equals("思源宋体")) {
            mWebView.loadUrl(ProjectApplication.isInNightMode() ? "file:///android_asset/frg_news_detail_night.html" : "file:///android_asset/frg_news_detail.html");
        } else {
            mWebView.loadUrl(ProjectApplication.isInNightMode() ? "file:///android_asset/frg_news_detail_night_nor.html" : "file:///android_asset/frg_news_detail_nor.html");
        }
        // LOAD_NO_CACHE makes the template reload each time instead of coming from the WebView
        // cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //实现一个回调接口（CustomWebView中自定义）监听webview加载完成
        mWebView.setEventListener(this);
        mWebView.setActivity(getActivity());
        // Transparent, so the fragment background shows through the page.
        mWebView.setBackgroundColor(0);
        mWebView.setEnabled(true);
        mWebView.setNewsDetailNewFragment(this);
    }

    private void initRecyclerView() {
        newsDetailAdapter = new NewsDetailAdapter(getContext(), new ArrayList<>());
        rv_common.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_common.setAdapter(newsDetailAdapter);
        // mListener triggers paging when the list reaches its bottom.
        rv_common.addOnScrollListener(mListener);
        newsDetailAdapter.setCustomListener(this);
        newsDetailAdapter.setNewsFragment(this);
    }

    @Subscribe
    public void onLoad(UrlLoadEvent event) {
        // Hides the loading animation; with the serif font this is the only place in this class
        // that hides it, because showNewsDetail skips that step.
        lottieAnimationView.setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape goes full screen on black for video; portrait returns to the white bar with
        // dark icons.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            //和状态栏一起隐藏
            ImmersionBar.with(this)
                    .statusBarColor(R.color.black)
                    .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                    .navigationBarDarkIcon(true)
                    .fitsSystemWindows(true)
                    .fullScreen(true)      //隐藏状态栏
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .statusBarColor(R.color.white)
                    .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                    .fitsSystemWindows(true)
                    .fullScreen(true)
                    .init();
        }
    }

    /**
     * 显示可放大查看的图片
     */

    @Override
    public void showPics(String current, List<String> urls) {
        // Brought to the front so the image viewer draws above the web view and the list.
        imageWatcher.bringToFront();
        imageWatcher.show(current, urls);
    }

    /**
     * mPresenter 的绑定和解绑
     */

    @Override
    public void bindPresenter(NewsDetailContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void unbindPresenter() {
        // The click and callback guards that check mPresenter then return early.
        this.mPresenter = null;//设置mPresenter为空
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void onErrorClick() {

    }

    /**
     * 网络错误
     */
    @Override
    public void showNetError() {
        lottieAnimationView.setVisibility(View.GONE);
        iv_error.setVisibility(View.VISIBLE);
    }

    /**
     * 显示新闻详情
     */
    @Override
    public void showNewsDetail(NewsDetailBean detail, boolean isMoreData) {
        // With the serif font the animation and error icon stay until a UrlLoadEvent reaches
        // onLoad.
        if (!PreferencesUtil.getStringPreferences(getContext(), "font-type", "系统默认").equals("思源宋体")) {
            lottieAnimationView.setVisibility(View.GONE);
            iv_error.setVisibility(View.GONE);
        }
        // First or refresh load: the adapter always gets the new detail and postcard.
        if (!isMoreData) {//第一加载
            newsDetailAdapter.setNewsDetailBean(detail);
            newsDetailAdapter.setPostCard(postCard);
            if (isCommentFlash) {//刷新
                // Refresh after a comment change: only the list is rebuilt from adapterList; the
                // page body, switches, share link and bottom bar keep their earlier values.
                newsDetailAdapter.getData().clear();
                newsDetailAdapter.getData().addAll(adapterList);
                newsDetailAdapter.notifyDataSetChanged();
                iv_error.setVisibility(View.GONE);
                mDetail = detail;
                mCache = detail;
            } else {
                newsDetailAdapter.getData().addAll(adapterList);
                // Full first load: the body goes into the page, and the switches must be read
                // before initCommentBar uses them.
                mWebView.insertBody(detail.getContent());
                newsDetailAdapter.notifyDataSetChanged();
                iv_error.setVisibility(View.GONE);
                likeSwitch = detail.LikeSwitch();
                collectSwitch = detail.getmCollectSwitch() == 1;
                commentSwitch = detail.getmCommentSwitch() == 1;
                mDetail = detail;
                shareUrl = detail.getShareUrl();
                mCache = detail;
                initCommentBar();
                hasPic = detail.isHasPic();
            }
            // Uses mCache, which both branches have just set to this detail.
            hasComment = mCache.getCommentStartPosition() != mCache.getCommentEndPosition();
        } else {
            //局部刷新
            List list = newsDetailAdapter.getData();
            if (list != null && list.size() > 0) {
                list.addAll(detail.getNewsMoreList());
                newsDetailAdapter.notifyDataSetChanged();
                newsDetailAdapter.showLoadingFooter(false);
            } else {
                newsDetailAdapter.showLoadingFooter(false);
                ToastUtil.showToast("已经到底了");
            }
        }
    }

    @Override
    public void RefreshComment(List list) {
        // Marks the next detail response as a refresh, so it goes to the list-only branch.
        mPresenter.getNewsDetail();
        isCommentFlash = true;
    }

    @Override
    public void showSubmitFail() {
        ToastUtil.showToast("评论提交失败!!");
        // Lets the reply dialog submit again.
        isSubmitting = false;
    }

    @Override
    public void setCollectState(boolean isCollect) {
        this.isCollect = isCollect;
        if (mCache != null) {
            // Keeps the cached detail in step so later dialogs and intents show the current state.
            mCache.setCollect(isCollect);
        }
        if (detailDialog != null) {
            detailDialog.setCollectState(isCollect);
        }
        // Redraws the list so rows built from the detail pick up the new state.
        newsDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLikeState(boolean isLike, boolean showLikeSwitch, int commentCount) {
        this.isLike = isLike;
        if (mCache != null) {
            mCache.setLike(isLike);
        }
        // A count of 0 or less, or no counter view yet, leaves the displayed number unchanged;
        // when shown, the value is also stored as the cached like count.
        if (commentCount > 0) {
            if (tv_num != null) {
                tv_num.setText(commentCount + "");
                mCache.setLikeNum(commentCount);
            }
        }
        if (detailDialog != null) {
            detailDialog.setLikeSwitch(showLikeSwitch);
            detailDialog.setLikeState(isLike);
        }
        newsDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void replaceComment(String replaceComent) {
        // Clears the submit guard once the presenter reports the comment.
        isSubmitting = false;
    }

    @Override
    public void toPic(int id, String newsId) {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
            // The target fragment is named by its simple class name in the "frg" extra.
            intent.putExtra("frg", PicNewsDetailFragment.class.getSimpleName());
            intent.putExtra("newsId", newsId);
            IntentUtil.startIntent(getActivity(), intent);
        }
    }

    @Override
    public void setCommentLikeState(String operator, String commentId) {
        // The comment's state is changed inside the page itself, with "1" passed as the third
        // value.
        mWebView.setCommentState(operator, commentId, "1");
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void share(String type, NewsDetailBean body, int shareType) { //分享
        // The platform is looked up by name; if it or the body is null, nothing is shared.
        Platform platform = ShareSDK.getPlatform(type);
        if (body != null) {
            // The postcard is stamped onto the body before it builds its share parameters.
            body.setPostcard(postCard);
        }
        if (platform != null && body != null) {
            Platform.ShareParams shareParams = body.getShareInfo(type, shareType);
            //设置分享事件回调
            platform.setPlatformActionListener(mShareActionListener);
            platform.share(shareParams);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFloatingEvent != null) {
            // Sends the playback state saved in the last onPause to any EventBus subscriber.
            EventBus.getDefault().post(mFloatingEvent);
        }
        unbindPresenter();
        if (mWebView != null) {
            mWebView.onDestroy();
        }
        unRegisterEventBus();
    }

    @Override
    public void onLoadFinishEvent() {
        // The detail is requested only after the template page has loaded, since showNewsDetail
        // inserts the body into that page.
        if (mPresenter != null) {
            mPresenter.getNewsDetail();
        }
    }

    @Override
    public void onClickReplyComment(String commentId, String nickName, String hostId) {
        if (mPresenter == null) {
            return;
        }
        if (commentSwitch) {
            // Opens a reply dialog showing the nickname, only while comments are enabled.
            CommentDialog commentDialog = new CommentDialog(getContext());
            commentDialog.setEtText("回复：" + nickName);
            commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (ProjectApplication.isInNightMode()) {
                        ImmersionBar.with(getActivity()).statusBarColor(R.color.black).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).navigationBarDarkIcon(true).fitsSystemWindows(true).init();
                    } else {
                        ImmersionBar.with(getActivity()).statusBarDarkFont(true).statusBarColor(R.color.white).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).fitsSystemWindows(true).init();
                    }
                }
            });
            commentDialog.setListener(new CommentDialog.OnSendCommentListener() {
                @Override
                public void onSend(String editString) {
                    //发送评论，直接发送
                    if (!isSubmitting) {
                        UserBean user = ProjectApplication.getCurrentUser();
                        if (user != null && !TextUtils.isEmpty(user.getPhoneNum())) {
                            mPresenter.submitComment(editString, hostId, commentId);
                            isSubmitting = true;
                        } else if (user == null) {
                            //发送评论跳转到登录界面
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivityForResult(intent, Constants.REQUEST_LOGIN);
                        } else if (TextUtils.isEmpty(user.getPhoneNum())) {
                            Intent intent = new Intent(getActivity(), BindPhoneActivity.class);
                            intent.putExtra("userBean", user);
                            startActivityForResult(intent, Constants.REQUEST_LOGIN);
                        }
                    }
                }
            });
            commentDialog.show();
            // Replaces the listener set above with this fragment's onDismiss, which applies the
            // same bar styling.
            commentDialog.setOnDismissListener(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("result = " + requestCode);
        // Only request code 12 with RESULT_OK, from the comment screen, triggers a list refresh.
        if (requestCode == 12) {
            if (resultCode == Activity.RESULT_OK) {
                if (mPresenter != null) {
                    isCommentFlash = true;
                    mPresenter.getNewsDetail();
                }
            }
        }
    }

    @Override
    public void onClickLikeComment(String commentId, String userHeadUrl, String commentNum) {
        if (mPresenter != null) {
            //点赞或者不赞
            if (ProjectApplication.getCurrentUser() != null) {
                mPresenter.likeComment(commentId, commentNum);
            } else {
                //跳转到登录界面
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivityForResult(intent, Constants.REQUEST_LOGIN);
            }
        }
    }

    @Override
    public void onClickAllComment(String newsId) {
        Intent intent = new Intent(getActivity(), NewsCommentActivity.class);
        intent.putExtra("newsDetailBean", mCache);
        intent.putExtra("newsId", newsId);
        // Started without a result, so returning from this screen does not refresh the comments.
        IntentUtil.startIntent(getActivity(), intent);
    }

    @Override
    public void onClickImage(int index) {
        // The presenter resolves the picture and answers through showPics or toPic.
        mPresenter.getNewsPicInfo(index);
    }

    @Override
    public void onClickShare(String name, int shareType) {
        LogUtil.d("detail click share");
        mPresenter.getShareContent(name, shareType);
    }

    @Override
    public void onClickRecommend(String newsId, String type, String tag) {
        if (mCache != null) {
            // The cached detail builds the intent for the recommended item.
            IntentUtil.startIntent(getActivity(), mCache.getRecommendIntent(getContext(), newsId));
        }
    }

    @Override
    public void onClickUrl(String link) {
        // Opens the link in any app that handles ACTION_VIEW; if none exists, only a log line is
        // written.
        Uri uri = Uri.parse(link);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.d("no app for link " + link);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
            // resumeTimers and pauseTimers act on all WebViews in the process, so they are paired
            // with this fragment's resume and pause.
            mWebView.resumeTimers();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback state is saved only while the player is playing and the detail has at least one
        // video; the cover comes from the first entry.
        if (mWebView != null && mWebView.getplayer().isPlaying() && mDetail.getVideoMediaBeanList().size() > 0) {
            MainActivity.mPlayFragmentName = "newsDetailActivity";
            mFloatingEvent = new FloatingEvent(true);
            mFloatingEvent.setCurrentPosition(mWebView.getplayer().getCurrentPosition());
            //传入当前正在播放的url
            mFloatingEvent.setUrl(mWebView.getmCurrentPath());
            mFloatingEvent.setRadio(false);
            mFloatingEvent.setPicUrl(mDetail.getVideoMediaBeanList().get(0).getPicUrl());
            mFloatingEvent.setTitle(mDetail.getTitle());
            mFloatingEvent.setmNewsListBean(mNewsListBean);
        } else {
            // Cleared so onDestroy posts no stale state after a pause without playback.
            mFloatingEvent = null;
        }
        if (mWebView != null) {
            mWebView.onPause();
            mWebView.pauseTimers();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comment:
                if (mPresenter == null) {
                    return;
                }
                if (mPresenter != null && commentSwitch) {
                    CommentDialog commentDialog = new CommentDialog(getContext());
                    // Top-level comment, sent with empty host and comment ids; it follows the same
                    // login and phone checks as replies.
                    commentDialog.setEtText("审核通过的优质评论将优先展示");
                    commentDialog.setListener(new CommentDialog.OnSendCommentListener() {
                        @Override
                        public void onSend(String editString) {
                            //发送评论，直接发送
                            UserBean user = ProjectApplication.getCurrentUser();
                            if (user != null && !TextUtils.isEmpty(user.getPhoneNum())) {
                                //发送
                                mPresenter.submitComment(editString, "", "");
                            } else if (user == null) {
                                //发送评论跳转到登录界面
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivityForResult(intent, Constants.REQUEST_LOGIN);
                            } else if (TextUtils.isEmpty(user.getPhoneNum())) {
                                Intent intent = new Intent(getActivity(), BindPhoneActivity.class);
                                intent.putExtra("userBean", user);
                                startActivityForResult(intent, Constants.REQUEST_LOGIN);
                            }
                        }
                    });
                    commentDialog.show();
                    commentDialog.setOnDismissListener(this);
                }
                break;
        }
    }

    public ImageWatcher getImageWatcher() {
        return imageWatcher;
    }

    public void setAdapterList(List adapterList) {
        this.adapterList = adapterList;
    }

    @Override
    public void onCustomerListener(View view, int pos) {
        // Handles clicks from the adapter's rows, where pos is the adapter position.
        switch (view.getId()) {
            case R.id.iv_pic:
                if (mDelegate != null) {
                    // The row's video URL is passed to the delegate as the video id.
                    String videoId = ((NewsListBean) newsDetailAdapter.getItem(pos)).getVideoUrl().getUrl();
                    mDelegate.onItemClick(pos, videoId);
                }
                break;
            case R.id.tv_comment:
                CommentBean commentBean = (CommentBean) newsDetailAdapter.getData().get(pos);
                if (mPresenter == null) {
                    return;
                }
                // Replies are allowed only while comments are enabled and the row's comState is
                // not 1.
                if (mPresenter != null && commentSwitch && commentBean.getComState() != 1) {
                    CommentDialog commentDialog = new CommentDialog(getContext());
                    commentDialog.setEtText("回复：" + commentBean.getNickname());
                    commentDialog.setListener(new CommentDialog.OnSendCommentListener() {
                        @Override
                        public void onSend(String editString) {
                            //发送评论，直接发送
                            LogUtil.d("send =" + editString);
                            UserBean user = ProjectApplication.getCurrentUser();
                            if (user != null && !TextUtils.isEmpty(user.getPhoneNum())) {
                                mPresenter.submitComment(editString, commentBean.getHostCommentId(), commentBean.getId());
                            } else if (user == null) {
                                //发送评论跳转到登录界面
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivityForResult(intent, Constants.REQUEST_LOGIN);
                            } else if (TextUtils.isEmpty(user.getPhoneNum())) {
                                Intent intent = new Intent(getActivity(), BindPhoneActivity.class);
                                intent.putExtra("userBean", user);
                                startActivityForResult(intent, Constants.REQUEST_LOGIN);
                            }
                        }
                    });
                    commentDialog.show();
                    commentDialog.setOnDismissListener(this);
                }
                break;
            //更多评论
            case R.id.ll_bottom_more:
                // Same comment-screen launch as the tab_comment button, so the refresh on return
                // works the same way.
                Intent intent = new Intent();
                intent.putExtra("newsDetailBean", mCache);
                intent.putExtra("postCard", postCard);
                intent.putExtra("newsId", "" + mCache.getId());
                intent.setClass(getContext(), NewsCommentActivity.class);
                startActivityForResult(intent, 12);
                break;
            case R.id.ll_like:
                // Points like and tv_num at this row's views so the next setLikeState updates this
                // row's counter, then reuses the bottom-bar toggle.
                like = view.findViewById(R.id.like);
                tv_num = view.findViewById(R.id.tv_num);
                tab_like.callOnClick();
                break;
            case R.id.ll_collect:
                collect = view.findViewById(R.id.collect);
                tab_collect.callOnClick();
                break;
            case R.id.ll_weichat:
                // The four share rows use shareType 1 and show a wait toast while the presenter
                // fetches the content.
                ToastUtil.showCenterToast("加载中，请稍后..");
                mPresenter.getShareContent(Wechat.NAME, 1);
                break;
            case R.id.ll_moment:
                ToastUtil.showCenterToast("加载中，请稍后..");
                mPresenter.getShareContent(WechatMoments.NAME, 1);
                break;
            case R.id.ll_qq:
                ToastUtil.showCenterToast("加载中，请稍后..");
                mPresenter.getShareContent(QQ.NAME, 1);
                break;
            case R.id.ll_weibo:
                ToastUtil.showCenterToast("加载中，请稍后..");
                mPresenter.getShareContent(SinaWeibo.NAME, 1);
                break;
        }
    }

    /**
     * 控制是否加载更多
     */
    private CustomRecyclerScrollListener mListener = new CustomRecyclerScrollListener(getActivity()) {
        @Override
        public void onBottomReach() {
            super.onBottomReach();
            // Loads the next page only when canLoadMore allows it, and shows the footer first.
            if (NewsDetailNewFragment.this.canLoadMore()) {
                NewsDetailNewFragment.this.showLoadingFooter(true);//显示加载更多
                NewsDetailNewFragment.this.onLoadMore();
                LogUtil.d("到底了，加载中....");
            }
        }
    };

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Shared dismiss handler for the comment dialogs; it reapplies the night or day bar
        // styling.
        if (ProjectApplication.isInNightMode()) {
            ImmersionBar.with(this).statusBarColor(R.color.black).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).navigationBarDarkIcon(true).fitsSystemWindows(true).init();
        } else {
            ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).fitsSystemWindows(true).init();
        }
    }
}
