package com.ixberix.yingji.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * x5 web view for pages from outside the app. The pages set up its settings and clients.
 */
public class OutNewsWebView extends WebView {

    public OutNewsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
