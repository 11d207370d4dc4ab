/*
 * X5 WebChromeClient base that turns browser events into abstract callbacks for the host: load
 * progress, file-chooser intents, and an image path sent through a JavaScript prompt. Subclasses
 * implement onProgress, both onOpen variants and onGetImagePath. They launch the given intent and,
 * on the Lollipop path, answer the file path callback. Showing and hiding a full-screen custom
 * view is broadcast on the default EventBus as a ShowVideoEvent, so another screen can host the
 * video view.
 */
package com.ixberix.yingji.widget;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;

import com.ixberix.yingji.eventbus.ShowVideoEvent;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;

public abstract class MyWebViewChromeClient extends WebChromeClient {

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        onProgress(newProgress);
    }

    /**
     * The ValueCallback is not passed on, so on this path the subclass receives only the intent;
     * the chooser is limited to images.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        onOpen(i);
    }

    private void openFileChooser( ValueCallback<Uri> uploadMsg, String acceptType )
    {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        onOpen(i);
    }

    private void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        onOpen(i);
    }

    // For Lollipop 5.0+ Devices
    @Override
    public boolean onShowFileChooser(WebView mWebView, com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // createIntent builds the chooser intent from the page's accept settings. The
                // callback goes to the subclass, which must call onReceiveValue with the picked
                // Uris or null so the page can open a chooser again.
                onOpen(fileChooserParams.createIntent(), filePathCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returning true claims the request, so the WebView waits on filePathCallback instead of
        // handling the chooser itself.
        return true;
    }

    public abstract void onProgress(int newProgress);

    public abstract void onOpen(Intent intent);

    public abstract void onOpen(Intent intent, ValueCallback<Uri[]> filePathCallback);

    public abstract void onGetImagePath(String path);


    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        // Only prompts whose message is "share" are handled here; any other message falls through
        // to the default prompt handling.
        if (TextUtils.equals(message,"share")){
            Uri uri = Uri.parse(defaultValue);
            if (uri != null) {
                String scheme = uri.getScheme();
                String authority = uri.getAuthority();

                if(scheme != null && TextUtils.equals(scheme.trim(),"firstClick")){
                    if(TextUtils.equals(authority,"shareClick")){
                        String path = uri.getQueryParameter("imagePath");
                        onGetImagePath(path);
                    }
                }
            }

            // The prompt is confirmed whether or not the URI matched, and returning true keeps the
            // default prompt dialog from appearing.
            jsPromptResult.confirm();
            return true;
        }

        return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
        super.onShowCustomView(view, customViewCallback);
        // The event carries the video view and its callback, so the subscriber can place the view
        // and later end full-screen through the callback.
        ShowVideoEvent showVideoEvent = new ShowVideoEvent();
        showVideoEvent.customViewCallback = customViewCallback;
        showVideoEvent.view = view;
        showVideoEvent.show = true;
        EventBus.getDefault().post(showVideoEvent);
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        // Only show=false is set; view and callback stay unset on the hide event.
        ShowVideoEvent showVideoEvent = new ShowVideoEvent();
        showVideoEvent.show = false;
        EventBus.getDefault().post(showVideoEvent);
    }
}
