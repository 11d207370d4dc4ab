/*
 * Binds InformDetailsActivity's web view, progress bar and bottom bar fields to views found in the
 * layout, and sends taps on the back icon and the four share icons to the activity's
 * onViewClicked. The single-argument constructor searches the window's decor view; the
 * two-argument constructor does the lookups. It keeps each clickable view in a field so unbind can
 * detach its listener later. unbind clears the activity fields and the listeners, and it works
 * once only: a second call throws.
 */
package com.ixberix.yingji.module.hotline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixberix.yingji.R;
import com.ixberix.yingji.widget.OutNewsWebView;

public class InformDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind runs; null means the bindings are cleared, and the guard in
     * unbind depends on that.
     */
    private InformDetailsActivity target;

    /**
     * The clickable views are kept only so unbind can remove their listeners.
     */
    private View backView;
    private View weiboView;
    private View weixinView;
    private View momentView;
    private View qqView;

    @UiThread
    public InformDetailsActivity_ViewBinding(InformDetailsActivity target) {
        // Searching from the decor view lets the lookup cover every view in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InformDetailsActivity_ViewBinding(final InformDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has the wrong type, and
        // the quoted description names the field in that error.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", OutNewsWebView.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
        target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        // The debouncing listener drops a second tap that arrives before the first is handled, so
        // a quick double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All five icons share this one handler, so the activity must tell them apart by
                // the clicked view's id.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_weibo, "method 'onViewClicked'");
        weiboView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_weixin, "method 'onViewClicked'");
        weixinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_monment, "method 'onViewClicked'");
        momentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_qq, "method 'onViewClicked'");
        qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InformDetailsActivity target = this.target;
        // target is set to null just below, so a repeated unbind fails here instead of running on
        // cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.pb = null;
        target.ll_bottom = null;

        // Removing each listener drops the anonymous listener's reference to the activity.
        backView.setOnClickListener(null);
        backView = null;
        weiboView.setOnClickListener(null);
        weiboView = null;
        weixinView.setOnClickListener(null);
        weixinView = null;
        momentView.setOnClickListener(null);
        momentView = null;
        qqView.setOnClickListener(null);
        qqView = null;
    }
}
