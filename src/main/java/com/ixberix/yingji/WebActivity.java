/*
 * Shows one web page in an in-app WebView: the address comes from the intent, the header follows
 * the page title and a progress bar tracks loading. Back first walks the page's own history before
 * closing, and the view is destroyed with the activity.
 */
package com.ixberix.yingji;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import net.obvitra.common.template.BaseSlideCloseActivity;

/**
 * 应用内网页（隐私政策、用户协议、便民服务），地址取自 extra "url"，标题取网页标题
 */
public class WebActivity extends BaseSlideCloseActivity {

    private WebView mWebView;
    private ProgressBar pb;
    private TextView tvTitle;
    private String mUrl;

    public WebActivity() {
        super(R.layout.act_web);
    }

    @Override
    protected void initCommonView(Bundle savedInstanceState) {
        // The status bar colour follows the night-mode preference, the same one that picks the
        // night skin at startup.
        if (ProjectApplication.isInNightMode()) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.t373737));
        } else {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void getData() {
        // Read here and loaded at the end of initView.
        mUrl = getIntent().getStringExtra("url");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        pb = (ProgressBar) findViewById(R.id.pb);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mWebView = (WebView) findViewById(R.id.wv_web);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 链接在本页内打开
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
                // The bar stays visible until the page reports 100, then is hidden; it shows again
                // when a following link starts loading.
                pb.setVisibility(progress == 100 ? View.GONE : View.VISIBLE);
                pb.setProgress(progress);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // The header shows whatever title the page reports, replacing the previous one on
                // each navigation.
                tvTitle.setText(title);
            }
        });
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void onBackPressed() {
        // 网页内有上一页时先后退
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed and cleared so a later onBackPressed sees null and falls through to the
        // default close.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
