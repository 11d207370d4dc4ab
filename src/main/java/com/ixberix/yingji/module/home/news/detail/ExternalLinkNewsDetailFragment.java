/*
 * Shows an external news page in a WebView, with a bottom bar for commenting, collecting, opening
 * the comment list and sharing. initView reads the fragment arguments, pauses any background
 * audio, wires the buttons and loads the page. The presenter set through bindPresenter receives
 * comment and collection actions and answers through setCollectState, showNewsDetail and share.
 * File-upload requests from the page go to a system chooser and are answered in onActivityResult
 * through one of two stored callbacks. onDestroy destroys the WebView and sets mPresenter to null.
 */
package com.ixberix.yingji.module.home.news.detail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.NewsDetailBean;
import com.ixberix.yingji.constant.Constants;
import com.ixberix.yingji.module.comment.news.NewsCommentActivity;
import com.ixberix.yingji.module.mine.usercenter.LoginActivity;
import com.ixberix.yingji.share.CustomShareActionListener;
import com.ixberix.yingji.util.ShareUtils;
import com.ixberix.yingji.widget.CommentDialog;
import com.ixberix.yingji.widget.MyWebViewChromeClient;
import com.ixberix.yingji.widget.MyWebViewClient;
import com.ixberix.yingji.widget.OutNewsWebView;
import com.tencent.smtt.sdk.WebSettings;

import java.util.List;

import net.obvitra.common.template.BaseFragment;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.PreferencesUtil;
import net.obvitra.common.util.ToastUtil;

public class ExternalLinkNewsDetailFragment extends BaseFragment implements NewsDetailContract.InternalView {

    private TextView tv_comment;
    private ImageView iv_comment;
    private ImageView iv_share;
    private ImageView iv_collect;
    private ImageView iv_back;
    /**
     * Comes from the "postcard" argument or from setPostCard; share copies it onto the bean before
     * the share params are built.
     */
    private String postCard;
    private String url;
    private String shareUrl;
    private String title;
    private String newsId;
    private NewsDetailContract.Presenter mPresenter;
    private ProgressBar pb;
    private String mImagePath;
    /**
     * mFilePathCallback is the array form, filled by onOpen(intent, callback) and answered with
     * FileChooserParams.parseResult. mFilePathCallbacks is the single-Uri form, filled by
     * openFileChooser and answered with data.getData(). Each is set to null after it is answered,
     * so it is delivered at most once.
     */
    private ValueCallback<Uri[]> mFilePathCallback = null;
    private ValueCallback<Uri> mFilePathCallbacks = null;

    private OutNewsWebView wv_common;
    private MyWebViewClient mWebViewClient;
    private CustomShareActionListener mShareActionListener = new CustomShareActionListener();
    private boolean isLike = false;
    /**
     * likeSwitch and collectSwitch stay true until showNewsDetail replaces them with values from a
     * detail bean.
     */
    private boolean likeSwitch = true;
    private boolean collectSwitch = true;
    private boolean isCollect = false;
    private RelativeLayout rl_container;
    /**
     * Holds the rewritten page url, or stays empty when no rewrite applied; onResume reloads it
     * only when it is non-empty.
     */
    private String currentUrl;

    public ExternalLinkNewsDetailFragment() {
        super(R.layout.frg_web);
    }

    public void setPostCard(String postCard) {
        this.postCard = postCard;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The arguments are the launching activity's intent extras; url must be present, because
        // it is dereferenced further down.
        postCard = getArguments().getString("postcard");
        url = getArguments().getString("url");
        shareUrl = getArguments().getString("shareUrl");
        title = getArguments().getString("title");
        newsId = getArguments().getString("newsId");

        //暂停背景音乐
        if (ProjectApplication.getInstance().getAudioNotification() != null) {
            ProjectApplication.getInstance().getAudioNotification().pausePlayer();
        }

        pb = (ProgressBar) findViewById(R.id.pb);
        // A colour of 0 is fully transparent, so only the progress drawable shows.
        pb.setBackgroundColor(0);

        //返回按钮
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        tv_comment = (TextView) rootView.findViewById(R.id.tv_comment);

        //评论
        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commenting needs a logged-in user (either account, as SubmitComment takes). Without
                // one, the login screen opens and a hint toast is shown.
                if (ProjectApplication.getCurrentLoginBean() != null || ProjectApplication.getCurrentUser() != null) {
                    CommentDialog dialog = new CommentDialog(getContext());
                    dialog.setListener(new CommentDialog.OnSendCommentListener() {
                        @Override
                        public void onSend(String content) {
                            LogUtil.d("comment");
                            mPresenter.submitComment(content, "", "");
                        }
                    });
                    dialog.show();
                } else {
                    IntentUtil.startIntent(getContext(), LoginActivity.class);
                    ToastUtil.showToast("登录账号,体验更多功能");
                }
            }
        });
        iv_collect = (ImageView) findViewById(R.id.iv_collect);

        //收藏
        iv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state is set only by setCollectState, so the icon does not change
                // on a tap until the presenter reports the new collection state.
                if (iv_collect.isSelected()) {
                    mPresenter.deleteNewsCollection();
                } else {
                    mPresenter.addNewsCollection();
                }
            }
        });
        iv_comment = (ImageView) findViewById(R.id.iv_comment);
        iv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewsCommentActivity.class);
                // No full detail bean exists here, so a new one is built with the comment and
                // collect switches set to 1 and the known title and share url, and is passed to
                // the comment screen.
                NewsDetailBean bean = new NewsDetailBean();
                bean.setmCommentSwitch(1);
                bean.setmCollectSwitch(1);
                bean.setTitle(title);
                bean.setShareUrl(shareUrl);
                intent.putExtra("newsId", newsId);
                intent.putExtra("newsDetailBean", bean);
                IntentUtil.startIntent(getActivity(), intent);
            }
        });
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.showShareDialog(getContext(), title, shareUrl);
            }
        });
        rl_container = (RelativeLayout) findViewById(R.id.rl_container);
        wv_common = (OutNewsWebView) findViewById(R.id.wv_common);
        // The saved font-size name picks the text zoom: "默认" gives 100, "中" gives 120 and "大"
        // gives 140. Any other name leaves the WebView's zoom unchanged.
        String textSizeFontName = PreferencesUtil.getStringPreferences(getActivity(), "details-font-size");
//设置字体大小
        WebSettings settings = wv_common.getSettings();
        switch (textSizeFontName) {
            case "默认":
                settings.setTextZoom(100);
                break;
            case "中":
                settings.setTextZoom(120);
                break;
            case "大":
                settings.setTextZoom(140);
                break;
            default:
                break;
        }
        wv_common.setWebChromeClient(new MyWebViewChromeClient() {
            //处理进度条
            @Override
            public void onProgress(int progress) {
                // At 100 the bar is set to GONE. Below 100 it is made visible again only when it
                // is INVISIBLE, so a bar hidden by an earlier 100 stays GONE; for example, a later
                // load at 30 only updates its value.
                if (progress == 100) {
                    pb.setVisibility(View.GONE);
                } else {
                    if (View.INVISIBLE == pb.getVisibility()) {
                        pb.setVisibility(View.VISIBLE);
                    }
                    pb.setProgress(progress);
                }
            }
//处理上传

            public void openFileChooser(ValueCallback<Uri> uploadFile,
                                        String acceptType, String capture) {
                mFilePathCallbacks = uploadFile;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                acceptType = TextUtils.isEmpty(acceptType) ? "*/*" : acceptType;
                intent.setType(acceptType);
                startActivityForResult(Intent.createChooser(intent, "File Chooser"),
                        Constants.FILE_CHOOSER_RESULT_CODE);
            }

            // Works like the three-argument form, without the capture hint; both forms store the
            // single-Uri callback.
            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType) {
                mFilePathCallbacks = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                acceptType = TextUtils.isEmpty(acceptType) ? "*/*" : acceptType;
                intent.setType(acceptType);

                startActivityForResult(Intent.createChooser(intent, "File Chooser"),
                        Constants.FILE_CHOOSER_RESULT_CODE);
            }

            // Every chooser launch here uses request code FILE_CHOOSER_RESULT_CODE, which onActivityResult checks.
            @Override
            public void onOpen(Intent intent) {
                startActivityForResult(Intent.createChooser(intent, "File Browser"),
                        Constants.FILE_CHOOSER_RESULT_CODE);
            }

            @Override
            public void onOpen(Intent intent, ValueCallback<Uri[]> filePathCallback) {
                // The callback must be stored before the launch so that onActivityResult can
                // answer it when the picker returns.
                mFilePathCallback = filePathCallback;
                startActivityForResult(intent, Constants.FILE_CHOOSER_RESULT_CODE);
            }

            @Override
            public void onGetImagePath(String imagePath) {
                mImagePath = imagePath;
            }
        });

        mWebViewClient = new MyWebViewClient(wv_common);
        wv_common.setWebViewClient(mWebViewClient);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets page media start without a tap; the call is guarded because this setting exists
            // only from API 17.
            wv_common.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }


        LogUtil.d("url =" + url);
        // currentUrl stays empty unless the url contains the portal's /c/ path, which is rewritten
        // to the /api/c/ path. For example, a link ending in /c/123 loads as /api/c/123; any other
        // url is loaded unchanged.
        currentUrl = "";
        if(url.contains("http://portal.example/c/")) {
            currentUrl = url.replace("http://portal.example/c/", "http://portal.example/api/c/");
        }
        LogUtil.d("url =" + url);
        wv_common.loadUrl(currentUrl.equals("")?url:currentUrl);
        wv_common.setEnabled(true);

    }

    @Override
    public void onDestroy() {
        // The container's children are removed first, which detaches the WebView before it is
        // cleared, paused and destroyed. The field is then set to null, so the null check in
        // onResume skips it.
        rl_container.removeAllViews();
        if (wv_common != null) {
            wv_common.clearHistory();
            wv_common.clearCache(true);
            wv_common.pauseTimers();
            wv_common.destroy();
            wv_common = null;
        }
        unbindPresenter();
        super.onDestroy();
    }

    @Override
    public void bindPresenter(NewsDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void unbindPresenter() {
        mPresenter = null;
    }

    @Override
    public void toPic(int position, String url) {
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showNewsDetail(NewsDetailBean bean, boolean isCollect) {
        // Only the share url and the two switches are kept, because the page content comes from
        // the WebView. collectSwitch is true only when the bean's collect switch equals 1.
        shareUrl = bean.getShareUrl();
        likeSwitch = bean.LikeSwitch();
        collectSwitch = bean.getmCollectSwitch() == 1;


    }

    @Override
    public void setCommentLikeState(String commentId, String state) {

    }

    @Override
    public void RefreshComment(List comments) {

    }

    @Override
    public void replaceComment(String comment) {

    }

    @Override
    public void setCollectState(boolean isCollect) {
        // The selected flag drives the collect click handler, and the icon switches between the
        // collected and not-collected images.
        iv_collect.setSelected(isCollect);
        iv_collect.setImageResource(isCollect ? R.mipmap.common_news_collected : R.mipmap.common_news_collect);
        this.isCollect = isCollect;
    }

    @Override
    public void setLikeState(boolean isLike, boolean recover, int degreeOfHeat) {
        this.isLike = isLike;
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void share(String platform, NewsDetailBean bean, int type) {
        // When no platform exists for the given name, nothing is shared and no listener is set.
        Platform p = ShareSDK.getPlatform(platform);
        if (p != null) {
            // The bean passed in is modified: its postcard is set to this fragment's value, and
            // then getShareInfo builds the params from it.
            bean.setPostcard(postCard);
            Platform.ShareParams sp = bean.getShareInfo(platform, type);
            p.setPlatformActionListener(mShareActionListener);
            p.share(sp);
        }
    }

    @Override
    public void showPics(String current, List<String> pics) {

    }

    @Override
    public void showSubmitFail() {

    }

    @Override
    public void onResume() {
        if (wv_common != null) {
            wv_common.onResume();
            wv_common.resumeTimers();
        }
        // On every resume with a rewritten url, the page is loaded again, for example on return
        // from the login or comment screen. An original url that was not rewritten is not reloaded
        // here.
        if(currentUrl != null && !currentUrl.equals("")){
            wv_common.loadUrl(currentUrl);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // FileChooserParams.parseResult exists only from Lollipop. Older versions answer the
        // single-Uri callback with the chosen Uri, and other request codes answer it with null.
        if (requestCode != Constants.FILE_CHOOSER_RESULT_CODE || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (mFilePathCallbacks != null) {
                // Example: the chooser code, RESULT_OK and non-null data give the chosen Uri. A
                // cancelled pick, or any other request code, gives null, which still completes the
                // page's pending upload request.
                mFilePathCallbacks.onReceiveValue(requestCode == Constants.FILE_CHOOSER_RESULT_CODE && resultCode == Activity.RESULT_OK
                        && data != null ? data.getData() : null);
                mFilePathCallbacks = null;
            }
            return;
        }
        // On Lollipop and later with the chooser code, parseResult turns the result into a Uri
        // array, or null when the result is not RESULT_OK.
        mFilePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        mFilePathCallback = null;
    }

    public void refresh() {
        // Reloads whatever page the WebView shows now, which can differ from the url first loaded.
        wv_common.reload();
    }

    @Override
    protected void initCommonView(Bundle savedInstanceState) {

    }
}
