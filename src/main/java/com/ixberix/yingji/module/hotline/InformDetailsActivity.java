/*
 * Shows a tip-off detail page in a WebView. It loads the "url" extra, applies a stored font size,
 * shows load progress, serves file-picker requests from the page, and shares the title and url to
 * four targets. A "type" extra of 0 hides the bottom share bar. Picker requests store a callback
 * and start a picker with one request code. onActivityResult then returns the result to whichever
 * callback is pending. The WebView is resumed, paused and destroyed along with the activity.
 */
package com.ixberix.yingji.module.hotline;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.constant.Constants;
import com.ixberix.yingji.util.ShareUtils;
import com.ixberix.yingji.widget.MyWebViewChromeClient;
import com.ixberix.yingji.widget.MyWebViewClient;
import com.ixberix.yingji.widget.OutNewsWebView;
import com.githang.statusbar.StatusBarCompat;
import com.tencent.smtt.sdk.WebSettings;

import net.obvitra.common.template.BaseSlideCloseActivity;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.PreferencesUtil;

/**
 * 爆料详情
 */
public class InformDetailsActivity extends BaseSlideCloseActivity {

    @BindView(R.id.webview)
    OutNewsWebView mWebView;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    //接收用
    private ValueCallback<Uri[]> mFilePathCallback = null;
    /**
     * Single-Uri callback set by the openFileChooser methods and cleared after one delivery.
     */
    private ValueCallback<Uri> mFilePathCallbacks = null;
    private String mUrl;
    private String mTitle;

    public InformDetailsActivity() {
        super(R.layout.activity_inform_details);
    }

    @Override
    protected void getData() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(ProjectApplication.getInstance(), R.color.color_FF2647A8));
        mUrl = getIntent().getStringExtra("url");
        LogUtil.d("murl = " + mUrl);
        // A missing extra gives -1, so the bottom bar is shown. Only 0 hides it.
        int type = getIntent().getIntExtra("type", -1);
        ll_bottom.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        mTitle = getIntent().getStringExtra("title");

        String fontSize = PreferencesUtil.getStringPreferences(InformDetailsActivity.this, "details-font-size");
        WebSettings webSettings = mWebView.getSettings();
        // Maps the stored label to a text zoom percent: 默认 100, 中 120, 大 140. Any other label
        // leaves the WebView's own zoom.
        switch (fontSize) {
            case "默认":
                webSettings.setTextZoom(100);
                break;
            case "中":
                webSettings.setTextZoom(120);
                break;
            case "大":
                webSettings.setTextZoom(140);
                break;
            default:
                break;
        }
        MyWebViewClient myWebViewClient = new MyWebViewClient(mWebView);
        mWebView.setWebViewClient(myWebViewClient);
        mWebView.setWebChromeClient(new MyWebViewChromeClient() {

            @Override
            public void onGetImagePath(String imagePath) {

            }

            @Override
            public void onProgress(int progress) {
                if (pb != null) {
                    // At 100 the bar becomes GONE. Any hidden bar, GONE or INVISIBLE, is made
                    // visible again below.
                    if (progress == 100) {
                        pb.setVisibility(View.GONE);
                    } else {
                        //如果进度条未显示，则进行显示。
                        if (View.VISIBLE != pb.getVisibility()) {
                            pb.setVisibility(View.VISIBLE);
                        }
                        // The bar value is updated only below 100. At 100 the bar is hidden
                        // instead.
                        pb.setProgress(progress);
                    }
                }
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                mFilePathCallbacks = uploadFile;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
                // Every chooser launch uses request code FILE_CHOOSER_RESULT_CODE. onActivityResult tells them apart by
                // which callback is set.
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), Constants.FILE_CHOOSER_RESULT_CODE);

            }

            // Same as the three-argument form, without the capture argument.
            public void openFileChooser(ValueCallback<Uri> valueCallback,
                                        String acceptType) {
                mFilePathCallbacks = valueCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), Constants.FILE_CHOOSER_RESULT_CODE);
            }

            @Override
            public void onOpen(Intent intent) {
                // Stores no callback, so onActivityResult delivers this result only if one of the
                // callback fields is already set.
                startActivityForResult(Intent.createChooser(intent, "File Browser"), Constants.FILE_CHOOSER_RESULT_CODE);
            }

            @Override
            public void onOpen(Intent intent, ValueCallback<Uri[]> filePathCallback) {
                // Stores the Uri-array callback, which onActivityResult completes only on Lollipop
                // or later.
                mFilePathCallback = filePathCallback;
                startActivityForResult(intent, Constants.FILE_CHOOSER_RESULT_CODE);
            }
        });
        // The only load of the page, so the page is not reloaded on resume.
        mWebView.loadUrl(mUrl);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        if (mWebView != null) {
            mWebView.onResume();
            // Restarts what onPause stopped, before the activity's own resume.
            mWebView.resumeTimers();
        }
        // The page is loaded once, in getData, so returning from the file chooser or a share
        // screen keeps the current page.
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mWebView != null) {
            // Pauses the WebView and its timers before the activity pauses.
            mWebView.onPause();
            mWebView.pauseTimers();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Releases the WebView before the activity's own teardown.
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.iv_qq, R.id.iv_weibo, R.id.iv_weixin, R.id.iv_monment})
    public void onViewClicked(View view) {
        // Each share target receives the same title and url that were read from the intent.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_qq:
                ShareUtils.shareQQ(mTitle, mUrl);
                break;
            case R.id.iv_weibo:
                ShareUtils.shareWeibo(mTitle, mUrl);
                break;
            case R.id.iv_weixin:
                ShareUtils.shareWechat(mTitle, mUrl);
                break;
            case R.id.iv_monment:
                ShareUtils.shareWechatMoments(mTitle, mUrl);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The Uri-array callback takes priority when it is set on Lollipop or later. parseResult
        // turns the result code and intent into the Uri array the page receives.
        if (requestCode == Constants.FILE_CHOOSER_RESULT_CODE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && mFilePathCallback != null) {
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                // Cleared after one delivery so the next chooser result goes to the callback of
                // the next request.
                mFilePathCallback = null;
            }
        } else if (requestCode == Constants.FILE_CHOOSER_RESULT_CODE && mFilePathCallbacks != null) {
            // Otherwise the single-Uri callback receives the picked Uri, or null on cancel, and is cleared.
            mFilePathCallbacks.onReceiveValue(intent == null || resultCode != RESULT_OK ? null : intent.getData());
            mFilePathCallbacks = null;
        }
    }


}
