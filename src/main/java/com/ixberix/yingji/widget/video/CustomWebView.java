/*
 * Shows an article page in a WebView and puts native video and audio playback on top of it, with
 * page scripts and Java code talking both ways. Page scripts send JSON messages through prompt()
 * calls, and onJsPrompt dispatches on the message's "type". Java calls back into the page with
 * javascript: URLs whose string arguments are quoted by jsString. A single MediaPlayer is shared
 * between video and audio. For video, its TextureView and controller are moved between an
 * absolutely positioned box inside the page and a full-screen window view. Callers must supply the
 * activity, window manager, fragment and listener through the setters before the matching features
 * are used.
 */
package com.ixberix.yingji.widget.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.eventbus.JumpEvent;
import com.ixberix.yingji.eventbus.UrlLoadEvent;
import com.ixberix.yingji.module.home.news.detail.NewsDetailNewFragment;
import com.ixberix.yingji.module.home.topic.TopicNewsListActivity;
import com.ixberix.yingji.player.CustomIjkPlayer;
import com.ixberix.yingji.player.MediaPlayer;
import com.ixberix.yingji.util.NewsListUtil;
import com.ixberix.yingji.util.ViewHelper;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

import net.obvitra.common.util.DensityUtil;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.MyGlideUtils;
import net.obvitra.common.util.PreferencesUtil;
import net.obvitra.common.util.StrParseUtil;
import net.obvitra.common.util.TimeUtil;
import net.obvitra.common.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import skin.support.SkinCompatManager;

public class CustomWebView extends WebView {

    private FullScreenView mFullView;
    /**
     * Shared match-parent layout params for every child placed into the video containers, so the
     * texture and controller always fill their host.
     */
    private RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);


    /**
     * Black box added as an absolute child of this web view over the page's video placeholder; it
     * hosts the texture view and the inline controller.
     */
    private RelativeLayout mVideoParent;
    /**
     * Detached whenever the inline or audio view takes over; onDestroy removes it from the window
     * held in mManager.
     */
    private RelativeLayout mThumbVideoParent;

    private TextureView mVideoView;

    private WindowManager mManager;

    /**
     * item 播放控制
     */
    private View mItemControllerRoot;
    private ItemMediaController mItemMediaController;

    private View mFullControllerRoot;
    private FullScreenMediaController mFullScreenMediaController;

    private AudioMediaController mAudioMediaController;

    /**
     * One player serves both inline video and audio clips, so starting one resets whatever the
     * other had prepared.
     */
    private MediaPlayer mPlayer = new CustomIjkPlayer();
    private VideoState mState;

    /**
     * Video box bounds in page pixels (not screen pixels), converted from the dp values sent by
     * the page script.
     */
    private int mVideoLeft;
    private int mVideoTop;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoBottom;

    /**
     * Current view size from onSizeChanged; mWidth sizes the video box and mHeight sets the
     * visible range in isVideoLocationInScreen.
     */
    private int mWidth;
    private int mHeight;

    /**
     * Type of the last page message, or "video" when onResume finds the texture view attached.
     */
    private String mActionType;
    /**
     * Path of the last media prepared by the page; the play button reuses it to re-prepare, and
     * the audio branch compares against it to tell a toggle from a new clip.
     */
    private String mCurrentPath;
    private Activity mActivity;

    private NewsDetailNewFragment newsDetailNewFragment;
    private boolean isFinish = false;
    /**
     * Pixel offset of the page's source block, set by a "source" message; stays -1 until one
     * arrives.
     */
    private int top = -1;

    private Bitmap bitmap;

    public void setNewsDetailNewFragment(NewsDetailNewFragment newsDetailNewFragment) {
        this.newsDetailNewFragment = newsDetailNewFragment;
    }

    public void setEventListener(OnEventListener mEventListener) {
        this.mEventListener = mEventListener;
    }

    /**
     * Returns -1 until the page has reported its source position.
     */
    public int getTopPx() {
        return top;
    }

    public interface OnEventListener {

        void onClickImage(int position);

        void onClickUrl(String url);

        void onClickShare(String id, int position);

        //点赞评论
        void onClickLikeComment(String commentId, String host, String num);

        //点击评论回复内容
        void onClickReplyComment(String commentId, String host, String hostId);

        void onClickAllComment(String postId);

        void onClickRecommend(String id, String traceId, String position);

        void onLoadFinishEvent();
    }

    private OnEventListener mEventListener;

    /**
     * Delegates with null attributes so both constructors share one setup path.
     */
    public CustomWebView(Context context) {
        this(context, null);
    }

    /**
     * Builds every video view and controller once, then configures the web view; the same three
     * listeners go to both controllers, so inline and full-screen controls act the same.
     */
    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoParent = new RelativeLayout(context);
        mVideoParent.setBackgroundColor(Color.BLACK);

        mThumbVideoParent = new RelativeLayout(context);
        mThumbVideoParent.setBackgroundColor(Color.BLACK);

        mVideoView = new TextureView(context);
        mFullView = new FullScreenView(context);
        // The full-screen view's back press returns playback to the inline box.
        mFullView.setPressedListener(new FullScreenView.OnBackPressedListener() {
            @Override
            public void OnPressed() {
                showItemVideo();
            }
        });
        mItemControllerRoot = LayoutInflater.from(context).inflate(R.layout.common_item_video_controller, null);
        mItemMediaController = new ItemMediaController(mItemControllerRoot);
        mItemMediaController.setOnPlayClickListener(playClickListener);
        mItemMediaController.setOnProgressChangeListener(progressChangeListener);
        mItemMediaController.setOnFullClickListener(clickFullListener);


        mFullControllerRoot = LayoutInflater.from(context).inflate(R.layout.common_full_screen_video_controller, null);
        mFullScreenMediaController = new FullScreenMediaController(mFullControllerRoot);
        mFullScreenMediaController.setOnPlayClickListener(playClickListener);
        mFullScreenMediaController.setOnProgressChangeListener(progressChangeListener);
        mFullScreenMediaController.setOnFullClickListener(clickFullListener);
        // Full-screen controller is created with its share control turned off.
        mFullScreenMediaController.setShare(false);

        mAudioMediaController = new AudioMediaController();

        WebSettings settings = getSettings();
        // Before KitKat the view renders on a hardware layer with high render priority; newer
        // versions skip both settings.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        }

        settings.setDefaultTextEncodingName("utf-8");
        // JavaScript must stay on, because every exchange with the page runs through prompt()
        // messages and javascript: URLs.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        setEnabled(true);
        // These clients route link clicks, font requests and prompt messages into this class.
        setWebChromeClient(mChromeClient);
        setWebViewClient(mWebViewClient);

        setTextSize();
    }

    private void setTextSize() {
        // Maps the stored font-size preference to a default font size: "中" gives 19, "大" gives 21,
        // and anything else, including a missing value, gives 17.
        String str = PreferencesUtil.getStringPreferences(getContext(), "details-font-size");
        if (TextUtils.equals(str, "中")) {
            getSettings().setDefaultFontSize(19);
        } else if (TextUtils.equals(str, "大")) {
            getSettings().setDefaultFontSize(21);
        } else {
            getSettings().setDefaultFontSize(17);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cached so the video box width and the visible range can be computed from later page
        // messages.
        mWidth = w;
        mHeight = h;
        LogUtil.d("height = " + h);
        LogUtil.d("height oh = " + oldh);
    }

    public void setManager(WindowManager manager) {
        mManager = manager;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }


    /**
     * Checks whether the visible range [scrollY, scrollY + mHeight) overlaps the video box
     * [mVideoTop, mVideoBottom); e.g. scrollY 2000 and height 1600 cover up to 3600, so a box from
     * 3500 to 4000 counts as on screen.
     */
    private boolean isVideoLocationInScreen() {
        int top = getScrollY();
        int bottom = top + mHeight;
        if (top < mVideoBottom && bottom > mVideoTop) {
            return true;
        }
        return false;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Moves playback back inline: forces portrait, removes the full-screen window view, then
     * re-parents the texture and inline controller into mVideoParent. mActivity must already be
     * set.
     */
    private void showItemVideo() {
        mState = VideoState.ITEM;
        ViewHelper.requestPortraitScreen(mActivity);
        ViewHelper.detachViewFromWindow(mActivity.getWindowManager(), mFullView);

        // The thumb container is detached first, so the texture view cannot stay in two hosts.
        ViewHelper.detachViewFromParent(mThumbVideoParent);
        ViewHelper.addViewToParent(mVideoParent, mVideoView, rl_params);
        ViewHelper.addViewToParent(mVideoParent, mItemControllerRoot, rl_params);

        // The controller and the texture are both rebound so the player draws into the re-parented
        // view and reports to the visible controls.
        mPlayer.setController(mItemMediaController);
        mPlayer.setTexture(mVideoView);
        mVideoView.setOnClickListener(null);
    }

    private void showThumbVideo() {

    }

    /**
     * Switches to landscape and adds the full-screen view to the activity window with sticky
     * immersive and full-screen flags. It then moves the same texture view and the full-screen
     * controller into that view.
     */
    private void showFullScreenVideo() {

        mState = VideoState.FULL;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN;
        ViewHelper.requestFullLandScapeScreen(mActivity);
        ViewHelper.addViewToWindow(mActivity.getWindowManager(), mFullView, params);
        ViewHelper.addViewToParent(mFullView, mVideoView, rl_params);
        ViewHelper.addViewToParent(mFullView, mFullControllerRoot, rl_params);
        mPlayer.setController(mFullScreenMediaController);
        mPlayer.setTexture(mVideoView);
        mVideoView.setOnClickListener(null);
    }

    public void setCommentState(String commentId, String num, String state) {
        // Sends the comment count plus one to the page script, e.g. num "5" reaches the page as
        // '6'; a num that parses to 0 sends '1'.
        loadUrl("javascript:setCommentState(" + jsString(commentId) + ",'" + String.format("%d", StrParseUtil.parseInt(num) + 1) + "'," + jsString(state) + ")");
    }

    /**
     * Turns any value into a quoted JavaScript string literal via JSONObject.quote; a null value
     * becomes the text "null". U+2028 and U+2029 are escaped as well, because they end a line
     * inside a JavaScript string literal.
     */
    private static String jsString(String value) {
        return JSONObject.quote(String.valueOf(value))
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    public void insertBody(String html) {
        LogUtil.d(html);


        // The whole HTML body is passed as one quoted string, so quotes or line breaks in it
        // cannot break the javascript: call.
        loadUrl(String.format("javascript:insertBody(%s)", jsString(html)));//里面传一个字符串 ，这样可以在js中；用var 变量名 ="参数1"传递
    }

    public void replaceComments(String comments) {
        loadUrl("javascript:replaceComments(" + jsString(comments) + ")");
    }

    public void setMyTextStyle(int style) {
        // The style number is sent as a quoted string rather than a number.
        loadUrl("javascript:setTextStyle('" + style + "')");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the video layout that matches the current orientation, but only while playback
        // is running; the portrait case also needs mManager to be set.
        if (mPlayer.isPlaying()) {
            if (ViewHelper.isLandScape(getContext())) {
                showFullScreenVideo();
            } else {
                if (mManager != null) {
                    if (!isVideoLocationInScreen()) {
                        showThumbVideo();
                    } else {
                        showItemVideo();
                    }
                }
            }
        }

        // An attached texture view marks the current action as video, even if no page message said
        // so.
        if (mVideoView != null && mVideoView.getParent() != null) {
            mActionType = "video";
        }
    }

    public void onPause() {
        super.onPause();
        // Pauses rather than stops, so onResume can pick up the still-prepared player.
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    public void onDestroy() {
        // Tears down in order: window and parent views first, then references, then the player.
        // The player is stopped and released, so this instance cannot play again afterwards.
        ViewHelper.detachViewFromWindow(mManager, mThumbVideoParent);
        ViewHelper.detachViewFromParent(mVideoParent);
        ViewHelper.detachViewFromParent(mVideoView);
        ViewHelper.detachViewFromParent(mFullControllerRoot);
        if (mActivity != null) {
            ViewHelper.detachViewFromWindow(mActivity.getWindowManager(), mFullView);
        }
        mActivity = null;
        mManager = null;
        mEventListener = null;
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtil.d("绘制完毕");
    }

    @Override
    public void onDrawForeground(Canvas canvas) {
        super.onDrawForeground(canvas);
        LogUtil.d("绘制完毕onDrawForeground");
        // A UrlLoadEvent is posted on the default EventBus after every foreground draw, not just
        // once per page.
        EventBus.getDefault().post(new UrlLoadEvent());
    }

    private enum VideoState {
        /**
         * ITEM is the inline box, FULL the full-screen window, and THUMB is reached only from
         * onResume when the video has scrolled out of view.
         */
        ITEM, THUMB, FULL;
    }

    MediaController.OnPlayClickListener playClickListener = new MediaController.OnPlayClickListener() {
        @Override
        public void onClickPlay(boolean isplay) {
            LogUtil.d("isplay =" + isplay + "--" + mPlayer.isPrepared());
            if (mPlayer.isPrepared()) {
                if (isplay) {
                    mPlayer.pause();
                } else {
                    mPlayer.play();
                    if (ProjectApplication.getRadioPlayer() != null && ProjectApplication.getRadioPlayer().isPrepared()) {
                        ProjectApplication.getInstance().getAudioNotification().pausePlayer();
                    }
                }
            } else {
                // If the player is not prepared, it re-prepares the last path; an
                // IllegalStateException from prepareAsync resets the player so the next tap can
                // start over.
                if (!TextUtils.isEmpty(mCurrentPath)) {
                    mPlayer.reset();
                    mPlayer.setPath(mCurrentPath);
                    try {
                        mPlayer.prepareAsync();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        mPlayer.reset();
                    }
                }
            }
        }
    };

    MediaController.OnProgressChangeListener progressChangeListener = new MediaController.OnProgressChangeListener() {
        @Override
        public void onProgress(long progress, long max) {
            // Seeks are ignored while paused or not prepared.
            if(!mPlayer.isPlaying()){
                return;
            }
            LogUtil.d("progress = " + progress);
            // Scales the bar position to the media duration, e.g. progress 30 of max 100 on a
            // 200000 ms clip seeks to 60000 ms.
            mPlayer.seek(progress * mPlayer.getDuration() / max);
        }
    };

    MediaController.OnFullClickListener clickFullListener = new MediaController.OnFullClickListener() {
        @Override
        public void onChange(boolean isFullScreen) {
            // isFullScreen is the current mode, so the tap switches to the other mode.
            if (!isFullScreen) {
                showFullScreenVideo();
            } else {
                showItemVideo();
            }
        }
    };

    public MediaPlayer getplayer() {
        return mPlayer;
    }

    public String getmCurrentPath() {
        return mCurrentPath;
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is cancelled by returning true; a non-empty URL is handed to the
            // listener, which decides where it goes.
            if (!TextUtils.isEmpty(url) && mEventListener != null) {
                mEventListener.onClickUrl(url);
            }

            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();

            String url = uri.getLastPathSegment();
            if (isPicUrl(url)) {
                try {
                    return loadBitmap(uri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Requests whose last path segment contains "SourceHanSerifCN" get the bundled font
            // from assets; all other requests return null and load normally. If the asset fails to
            // open, null is returned as well.
            String webUrl = request.getUrl().getLastPathSegment();
            LogUtil.d("完毕1 =" + webUrl);
            WebResourceResponse web = null;
            if (webUrl != null && webUrl.contains("SourceHanSerifCN")) {
                LogUtil.d("完毕1 in");
                try {
                    web = new WebResourceResponse("application/x-font-ttf", "UTF8", getContext().getAssets().open("fonts/SourceHanSerifCN-Medium-6.otf"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return web;
        }

        private WebResourceResponse loadBitmap(Uri url) throws ExecutionException, InterruptedException {
            LogUtil.d("uri = " + url);
            bitmap = null;
            try {
                bitmap = MyGlideUtils.getBitMap(getContext(), url, R.mipmap.bg_preloadbig, Integer.MIN_VALUE, Integer.MIN_VALUE);
            } catch (ExecutionException e) {
                bitmap = MyGlideUtils.getBitMap(getContext(), "file:///android_asset/image/bg_preloadbig.png", R.mipmap.bg_preloadbig, Integer.MIN_VALUE, Integer.MIN_VALUE);
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            BitmapDrawable mdrawable = new BitmapDrawable(bitmap);
            mdrawable.setColorFilter(Color.parseColor("#30000000"), PorterDuff.Mode.SRC_ATOP);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            mdrawable.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, os);
            ByteArrayInputStream is = new ByteArrayInputStream(os.toByteArray());

            try {
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return new WebResourceResponse("image/png", "UTF-8", is);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.d("页面高度 = " + view.getMeasuredHeight());
        }

        private boolean isPicUrl(String url) {
            return false;
        }

    };
    private WebChromeClient mChromeClient = new WebChromeClient() {
        // Guards against a second prompt being handled while one is still running; reset to true
        // after each dispatch, including after an exception.
        private boolean mIsFinish = true;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress >= 100) {
                LogUtil.d("加载完毕");
                isFinish = true;


            }
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {

            // The prompt is confirmed before any parsing, so the page script never waits on a
            // dialog, even when the message is dropped or fails.
            result.confirm();
            if (!mIsFinish) {
                return true;
            }
            mIsFinish = false;
            LogUtil.d("msg=" + message);
            try {
                // Html.fromHtml decodes entities in the message before it is parsed as JSON. Every
                // branch below compares the type separately, and any exception from a branch is
                // caught and logged at the end.
                JSONObject data = new JSONObject(Html.fromHtml(message).toString());

                mActionType = data.optString("type");


                if (TextUtils.equals(mActionType, "source")) {
                    int y = data.optInt("y");
                    int height = data.optInt("height");

                    // The source y offset sets both the cached top and the source height sent to
                    // the fragment; newsDetailNewFragment must be set first, or the
                    // NullPointerException is swallowed by the outer catch.
                    top = DensityUtil.dip2px(y);

                    int myHeight = DensityUtil.dip2px(height);
                    int sourceHeight = DensityUtil.dip2px(y);
                    LogUtil.d("myheight = " + myHeight);
                    LogUtil.d("sourceHeight = " + sourceHeight);
                    newsDetailNewFragment.setSourceHeight(sourceHeight);
                    newsDetailNewFragment.setWebViewHeight(myHeight);
                }
                if (TextUtils.equals(mActionType, "aLink")) {
                    String json = data.toString();
                    LogUtil.d(json);
                    // The whole message is deserialized as a news item and handed to the shared
                    // jump helper. Show type 11 also opens the topic list activity with the item's
                    // class id and title.
                    NewsListBean bean = new Gson().fromJson(json, NewsListBean.NOR_TYPE);
                    NewsListUtil.setNewsJump(getContext(), bean);
                    if (bean.getShowType() == 11) {
                        JumpEvent event = new JumpEvent();
                        event.id = bean.getmMoreNewsClassId();
                        event.name = bean.getTitle();
                        Intent intent = new Intent();
                        intent.setClass(getContext(), TopicNewsListActivity.class);
                        intent.putExtra("catalogId", "" + event.id);
                        intent.putExtra("title", event.name);
                        intent.putExtra("fromMain", "1");
                        IntentUtil.startIntent(getContext(), intent);
                    }
                }

                if (TextUtils.equals(mActionType, "video")) {
                    // Video takes over audio focus from the app's radio notification player before
                    // preparing.
                    if (ProjectApplication.getRadioPlayer() != null && ProjectApplication.getInstance().getAudioNotification() != null) {
                        ProjectApplication.getInstance().getAudioNotification().pausePlayer();
                    }
                    String path = (String) data.opt("path");

                    int x = data.optInt("x");
                    int y = data.optInt("y");
                    mVideoLeft = DensityUtil.dip2px(x);
                    mVideoTop = DensityUtil.dip2px(y);
                    // The box is centred with equal side margins, e.g. a view width of 1080 with x
                    // 16dp at density 3 gives left 48 and width 1080 - 96 = 984.
                    mVideoWidth = mWidth - mVideoLeft * 2;
                    mVideoHeight = DensityUtil.dip2px(data.optInt("height"));
                    mVideoBottom = mVideoTop + mVideoHeight;

                    LogUtil.d("width = " + mVideoWidth + "--height =" + mVideoHeight);
                    AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(mVideoWidth, mVideoHeight, mVideoLeft, mVideoTop);
                    // The box is detached before being added again with the new bounds. If it
                    // still has a parent after the detach, only the thumb container is dropped,
                    // and the existing box gets the new params below.
                    ViewHelper.detachViewFromParent(mVideoParent);
                    if (mVideoParent.getParent() == null) {
                        ViewHelper.addViewToParent(CustomWebView.this, mVideoParent, params);
                    } else {
                        ViewHelper.detachViewFromParent(mThumbVideoParent);
                    }
                    if (mVideoParent != null && mVideoParent.getParent() != null) {
                        mVideoParent.setLayoutParams(params);
                        mVideoParent.setVisibility(VISIBLE);
                    }

                    ViewHelper.addViewToParent(mVideoParent, mVideoView, rl_params);
                    ViewHelper.addViewToParent(mVideoParent, mItemControllerRoot, rl_params);

                    // Reset comes before rebinding so any clip already prepared, audio included,
                    // is discarded before the new path is set.
                    mPlayer.reset();
                    mPlayer.setController(mItemMediaController);
                    mPlayer.setTexture(mVideoView);
                    mCurrentPath = path;
                    mPlayer.setPath(path);
                    try {
                        mPlayer.prepareAsync();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        mPlayer.reset();
                    }
                }

                if (TextUtils.equals(mActionType, "share")) {
                    if (mEventListener != null) {
                        String id = data.optString("id");
                        // Share always reports position 0.
                        int position = 0;

                        mEventListener.onClickShare(id, position);
                    }
                }


                if (TextUtils.equals(mActionType, "audio")) {
                    // The video views are detached in a posted runnable, while the box is hidden
                    // right away if it is attached.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            ViewHelper.detachViewFromParent(mVideoParent);
                            ViewHelper.detachViewFromParent(mFullControllerRoot);
                            ViewHelper.detachViewFromParent(mVideoView);
                            ViewHelper.detachViewFromParent(mThumbVideoParent);
                        }
                    });
                    if (mVideoParent != null && mVideoParent.getParent() != null) {
                        mVideoParent.setVisibility(GONE);
                    }

                    String path = (String) data.opt("path");

                    // A different path clears mCurrentPath, so the check below takes the new-clip
                    // branch. That branch resets the player and prepares the new path.
                    if (!TextUtils.equals(path, mCurrentPath)) {
                        mCurrentPath = "";
                    }
                    mAudioMediaController.setPath(path);
                    mPlayer.setController(mAudioMediaController);
                    // For the same path: a prepared player toggles pause and play, and an
                    // unprepared one is prepared again with the path it already holds.
                    if (TextUtils.equals(path, mCurrentPath)) {
                        if (mPlayer.isPrepared()) {
                            if (mPlayer.isPlaying()) {
                                mPlayer.pause();
                            } else {
                                if (ProjectApplication.getRadioPlayer() != null && ProjectApplication.getInstance().getAudioNotification() != null) {
                                    ProjectApplication.getInstance().getAudioNotification().pausePlayer();
                                }
                                mPlayer.play();
                            }
                        } else {
                            if (ProjectApplication.getRadioPlayer() != null && ProjectApplication.getInstance().getAudioNotification() != null) {
                                ProjectApplication.getInstance().getAudioNotification().pausePlayer();
                            }
                            mPlayer.prepareAsync();
                        }
                    } else {
                        if (ProjectApplication.getRadioPlayer() != null && ProjectApplication.getInstance().getAudioNotification() != null) {
                            ProjectApplication.getInstance().getAudioNotification().pausePlayer();
                        }
                        mCurrentPath = path;
                        mPlayer.reset();
                        mPlayer.setPath(path);
                        mPlayer.prepareAsync();
                    }
                }

                //网页加载结束
                if (TextUtils.equals("load", mActionType)) {
                    if (mEventListener != null) {
                        mEventListener.onLoadFinishEvent();
                    }
                    //夜间模式下设置网页背景色
                    if (TextUtils.equals(SkinCompatManager.getInstance().getCurSkinName(), "skin_night.skin")) {
                        loadUrl("javascript:setNightBodyColor()");
                    }

                }

                //回复评论
                if (TextUtils.equals("reply", mActionType)) {
                    if (mEventListener != null) {
                        String commentId = data.optString("commentId");
                        String hostId = data.optString("hostId");
                        String host = data.optString("host");
                        mEventListener.onClickReplyComment(commentId, host, hostId);
                    }
                }
                // 点赞评论
                if (TextUtils.equals("like", mActionType)) {
                    if (mEventListener != null) {
                        String commentId = data.optString("commentId");
                        String host = "";
                        // The like count from "num" goes in as the third listener argument, and
                        // the host is always empty.
                        String hostId = data.optString("num");
                        mEventListener.onClickLikeComment(commentId, host, hostId);
                    }
                }

                if (TextUtils.equals("all-comment", mActionType)) {
                    if (mEventListener != null) {
                        String newsId = data.optString("newsId");
                        mEventListener.onClickAllComment(newsId);
                    }

                }

                if (TextUtils.equals("image", mActionType)) {
                    if (mEventListener != null) {
                        int x = data.optInt("x");
                        int y = data.optInt("y");

                        picLeft = DensityUtil.dip2px(x);
                        // Image coordinates are converted to pixels; the top is made relative to
                        // the visible area by subtracting the scroll offset, unlike the video box
                        // which stays in page coordinates.
                        picTop = DensityUtil.dip2px(y) - getScrollY();
                        picWidth = mWidth - picLeft * 2;
                        picHeight = DensityUtil.dip2px(data.optInt("height"));
                        int position = data.optInt("position");
                        LogUtil.d(getScrollY() + "---webscroll");
                        LogUtil.d("x = " + x + "-- picTop =" + picTop + "--width = " + picWidth + "---height = " + picHeight);
                        mEventListener.onClickImage(position);
                    }
                }
                if (TextUtils.equals("recommend", mActionType)) {
                    if (mEventListener != null) {
                        // id and traceId come from the nested "json" object and position from the
                        // top level; a missing "json" object throws a NullPointerException that
                        // the outer catch swallows.
                        JSONObject json = data.optJSONObject("json");

                        String id = json.optString("id");
                        String traceId = json.optString("traceId");
                        String position = data.optString("position");
                        mEventListener.onClickRecommend(id, traceId, position);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            mIsFinish = true;
            return true;
        }
    };

    private int picTop;
    private int picWidth;
    private int picHeight;


    private int picLeft;

    /**
     * Drives the page's audio widgets instead of native views. Its own mCurrentPath shadows the
     * outer field and only builds element ids: path + "audio-state" for the icon and path + "p"
     * for the time label.
     */
    class AudioMediaController extends MediaControllerAdapter {
        private String mCurrentPath;
        private long length;

        public void setPath(String currentPath) {
            mCurrentPath = currentPath;
        }

        public void showPlay() {
            // Each page update is posted to the view's message queue rather than run on the
            // calling thread.
            post(new Runnable() {
                @Override
                public void run() {
                    // showPlay sets the page icon to 'pause', and showPause below sets it to
                    // 'play'.
                    loadUrl("javascript:changeImg(" + jsString(mCurrentPath + "audio-state") + ",'pause')");
                }
            });
        }

        public void showPause() {
            post(new Runnable() {
                @Override
                public void run() {
                    loadUrl("javascript:changeImg(" + jsString(mCurrentPath + "audio-state") + ",'play')");
                }
            });
        }

        @Override
        public void setProgress(final long currentPlayPos) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Nothing is shown until setLength has given a non-zero duration.
                    if(length==0){
                        return;
                    }
                    // Shows the remaining time in seconds, e.g. length 180000 ms at position 60000
                    // ms gives 120 seconds, formatted by getCutDown2.
                    String timem = TimeUtil.getCutDown2((length - currentPlayPos) / 1000);
                    loadUrl("javascript:updateAudioProgress(" + jsString(mCurrentPath + "p") + "," + jsString(timem) + ")");
                }
            });
        }

        @Override
        public void setLength(long length) {
            this.length = length;
        }

        public void warnNotWifi() {
            super.warnNotWifi();
            // Adds a toast saying playback is using mobile data, after the adapter's own handling.
            ToastUtil.showToast("您正在使用流量播放!!!");
        }


    }
}
