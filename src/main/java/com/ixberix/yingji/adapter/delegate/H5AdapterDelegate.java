/*
 * Embeds a live web page as a list row for NewsListBean items whose title is exactly one fixed
 * string. Binding resizes the WebView to the row width and wraps its height. A chrome client
 * drives the progress bar, and a MyWebViewClient is given the same URL. The bean's outUrl is then
 * loaded, so every bind starts a fresh page load in the recycled WebView.
 */
package com.ixberix.yingji.adapter.delegate;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.ProgressBar;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.widget.MyWebViewChromeClient;
import com.ixberix.yingji.widget.MyWebViewClient;
import com.ixberix.yingji.widget.OutNewsWebView;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;

/**
 * 类描述：纯H5新闻项显示适配器
 */
public class H5AdapterDelegate extends AdapterDelegate<List> {

    private OnCustomClickListener mListener;

    public void setListener(OnCustomClickListener listener) {
        mListener = listener;
    }

    public H5AdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        Object o = items.get(position);
        if (o.getClass().isAssignableFrom(NewsListBean.class)) {
            NewsListBean newsListBean = (NewsListBean) o;
            // The match is an exact, case-sensitive comparison with a literal title. Any other
            // NewsListBean is left to other delegates.
            return newsListBean.getTitle().equals("战疫情123");
        }
        return false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent) {
        return new H5ViewHolder(
                mInflater.inflate(R.layout.item_newslist_html, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List items, final int position,
                                    @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        NewsListBean bean = (NewsListBean) items.get(position);
        H5ViewHolder h5ViewHolder = (H5ViewHolder) holder;
        final ProgressBar pb = h5ViewHolder.pb;
        // Color value 0 is fully transparent, so the page shows through behind the bar.
        pb.setBackgroundColor(0);

        OutNewsWebView webView = h5ViewHolder.webView;
        // WRAP_CONTENT height lets the row grow to the height of the loaded page.
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        webView.setWebChromeClient(new MyWebViewChromeClient() {
            @Override
            public void onProgress(int progress) {

                // At 100 the bar is removed from the layout. Below 100, only a bar that is
                // INVISIBLE is made visible again; a bar set to GONE by an earlier finished load
                // stays hidden while its progress value still updates.
                if (progress == 100) {
                    pb.setVisibility(View.GONE);
                } else {
                    if (View.INVISIBLE == pb.getVisibility()) {
                        pb.setVisibility(View.VISIBLE);
                    }
                    pb.setProgress(progress);
                }
            }

            // These callbacks are empty, so intents, file choosers and image paths requested by
            // the page get no response from this row.
            @Override
            public void onOpen(Intent intent) {

            }

            @Override
            public void onOpen(Intent intent, ValueCallback<Uri[]> filePathCallback) {

            }

            @Override
            public void onGetImagePath(String path) {

            }

        });

        MyWebViewClient client = new MyWebViewClient(webView);
        webView.setWebViewClient(client);

        // setMediaPlaybackRequiresUserGesture exists only from API 17, so the call is guarded.
        // Setting it to false lets page media start without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        String url = bean.getOutUrl();

        // The client receives the URL before loading starts, so it already holds it when the first
        // page callbacks arrive.
        client.setUrl(url);
        h5ViewHolder.webView.loadUrl(url);

    }

    /**
     * Exposes the WebView and progress bar, looked up once, for onBindViewHolder.
     */
    static class H5ViewHolder extends AbstractViewHolder {
        public OutNewsWebView webView;
        public ProgressBar pb;

        public H5ViewHolder(View itemView) {
            super(itemView);
            webView = (OutNewsWebView) getView(R.id.web);
            pb = (ProgressBar) getView(R.id.pb);
        }
    }
}
