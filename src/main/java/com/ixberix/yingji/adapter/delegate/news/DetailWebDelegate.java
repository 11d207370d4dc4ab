/*
 * Renders the article body of the news detail list inside a CustomWebView. Binding picks one of
 * four bundled HTML pages from the font preference and night mode. It then applies the activity
 * and event listener set beforehand, turns on JavaScript and zoom, and finally passes the article
 * HTML to insertBody. The web view of the last bound row is kept so that getmWebView can hand it
 * to callers.
 */
package com.ixberix.yingji.adapter.delegate.news;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.NewsDetailBean;
import com.ixberix.yingji.constant.Constants;
import com.ixberix.yingji.widget.video.CustomWebView;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.PreferencesUtil;

/**
 * 详情页 正文Delegate
 */
public class DetailWebDelegate extends AdapterDelegate<List> {

    /**
     * Stored by setOnEventListener and applied to the web view only at bind time.
     */
    private CustomWebView.OnEventListener onEventListener;   //点击后触发的事件
    private Activity activity;
    /**
     * Reassigned on each bind, so it points at the most recently bound row's web view and is null
     * until the first bind.
     */
    private CustomWebView mWebView;

    public DetailWebDelegate(LayoutInflater mInflater) {
        super(mInflater);
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {

        Object o = items.get(position);
        LogUtil.d("position = " + position);
        // Null items never match, and a NewsDetailBean itself matches while an instance of a
        // subclass of it does not.
        return o != null && o.getClass().isAssignableFrom(NewsDetailBean.class);

    }

    public CustomWebView getmWebView() {
        return mWebView;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        return new NewsDetailWebHolder(mInflater.inflate(R.layout.item_detail_web, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {

        NewsDetailBean newsDetailBean = (NewsDetailBean) items.get(position);

        NewsDetailWebHolder newsDetailHolder = (NewsDetailWebHolder) holder;

        mWebView = newsDetailHolder.custom;

        if (activity != null) {
            mWebView.setManager(activity.getWindowManager());
        }

        // Only the exact value "思源宋体" selects the first pair of pages. The default "系统默认" and any
        // other value fall to the "_nor" pages, and each pair has a night variant.
        String font = PreferencesUtil.getStringPreferences(mInflater.getContext(), "font-type", "系统默认");
        if (font.equals("思源宋体")) {
            if (ProjectApplication.isInNightMode()) {
                //加载本地网页
                mWebView.loadUrl("file:///android_asset/frg_news_detail_night.html");
            } else {
                //加载本地网页
                mWebView.loadUrl("file:///android_asset/frg_news_detail.html");
            }
        } else {
            if (ProjectApplication.isInNightMode()) {
                //加载本地网页
                mWebView.loadUrl("file:///android_asset/frg_news_detail_night_nor.html");
            } else {
                //加载本地网页
                mWebView.loadUrl("file:///android_asset/frg_news_detail_nor.html");
            }
        }


        if (onEventListener != null) {
            mWebView.setEventListener(onEventListener);
        }

        if (activity != null) {
            mWebView.setActivity(activity);
        }

        // 0 is a fully transparent color, so the row's own background shows through the page.
        mWebView.setBackgroundColor(0);
        mWebView.setEnabled(true);
        /** 设置支持JavaScript脚本 **/
        mWebView.getSettings().setJavaScriptEnabled(true);

        //支持缩放，默认为true。
        mWebView.getSettings().setSupportZoom(true);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        mWebView.getSettings().setBuiltInZoomControls(true);

        // 100 is the WebView default text zoom percentage, so the setting is only touched when the
        // constant differs from it.
        if (Constants.TEXT_ZOOM != 100) {
            mWebView.getSettings().setTextZoom(Constants.TEXT_ZOOM);
        }


        // The article HTML from the bean is handed over only after all settings, listeners and the
        // page load call are in place.
        mWebView.insertBody(newsDetailBean.getContent());   //填充 html标签

    }

    /**
     * Takes effect only for rows bound after this call, since the activity is applied in
     * onBindViewHolder.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setOnEventListener(CustomWebView.OnEventListener onEventListener) {
        this.onEventListener = onEventListener;
    }

    static class NewsDetailWebHolder extends AbstractViewHolder {

        public CustomWebView custom = (CustomWebView) getView(R.id.custom);

        public NewsDetailWebHolder(View itemView) {
            super(itemView);

        }

    }
}
