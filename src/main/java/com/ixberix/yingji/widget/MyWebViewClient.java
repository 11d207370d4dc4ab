/*
 * WebViewClient that pushes app and login details into a page by calling two JavaScript functions
 * when the page whose URL was given to setUrl finishes loading. The details are packed into a
 * query string by Uri.Builder and passed to pushNativeInfos, and firstClick is called afterwards.
 */
package com.ixberix.yingji.widget;

import android.net.Uri;
import android.text.TextUtils;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.bean.UserBean;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import net.obvitra.common.util.LogUtil;

public class MyWebViewClient extends WebViewClient {
    private WebView mWebView;
    private String mUrl;

    /**
     * Must be set before the page finishes loading; only an exact string match with the finished
     * URL triggers the injection.
     */
    public void setUrl(String url) {
        mUrl = url;
    }

    public MyWebViewClient(WebView webView) {
        mWebView = webView;
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);

        // The comparison is an exact string match, so a redirected URL or one with an added
        // fragment gets no injection.
        if(TextUtils.equals(s, mUrl)){
            UserBean user = ProjectApplication.getCurrentUser();
            // With no scheme or path set, the built Uri is just a query, e.g.
            // "?userAgent=toutiao-android&version=1.0.8&loginState=0" for a logged-out user.
            Uri.Builder builder = new Uri.Builder();
            builder.appendQueryParameter("userAgent","toutiao-android");
            builder.appendQueryParameter("version", "1.0.8");

            if (user != null) {
                builder.appendQueryParameter("loginState","1");
                builder.appendQueryParameter("email", user.getEmail());
                builder.appendQueryParameter("userID", user.getUserId() + "");
                builder.appendQueryParameter("password", user.getPassWord());
                builder.appendQueryParameter("phonenum", user.getPhoneNum());
                builder.appendQueryParameter("sex", String.valueOf(user.getSex()));
                builder.appendQueryParameter("userName", user.getUserName());
            }else {
                builder.appendQueryParameter("loginState","0");
            }

            Uri url = builder.build();

            // Uri leaves single quotes unencoded; escape them so they cannot end the JS string literal
            mWebView.loadUrl("javascript:pushNativeInfos('" + url.toString().replace("'", "%27") + "')");

            // Issued after the pushNativeInfos call, so the info call is sent to the page first.
            mWebView.loadUrl("javascript:firstClick()");
            LogUtil.d("onload = " + s);
        }

    }

    /**
     * Drops the WebView reference, which onPageFinished dereferences, so call this only when no
     * further page loads are expected.
     */
    public void release(){
        mWebView = null;
    }
}
