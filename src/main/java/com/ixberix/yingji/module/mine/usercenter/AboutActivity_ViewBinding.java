/*
 * Connects AboutActivity's annotated fields and click handler to views found under a source view,
 * and undoes that in unbind. Each required lookup fails with a message naming the field if the
 * view is missing. The two clickable views are kept so their listeners can be removed later.
 */
package com.ixberix.yingji.module.mine.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixberix.yingji.R;
import com.ixberix.yingji.widget.skin.SkinTextView;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View yszcView;

  private View yhxyView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_yszc, "field 'tvYszc' and method 'onViewClicked'");
    target.tvYszc = Utils.castView(view, R.id.tv_yszc, "field 'tvYszc'", SkinTextView.class);
    yszcView = view;
    // The debouncing listener forwards the click to onViewClicked and ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yhxy, "field 'tvYhxy' and method 'onViewClicked'");
    target.tvYhxy = Utils.castView(view, R.id.tv_yhxy, "field 'tvYhxy'", SkinTextView.class);
    yhxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivNight = Utils.findRequiredViewAsType(source, R.id.iv_night, "field 'ivNight'", ImageView.class);
    target.act_about = Utils.findRequiredViewAsType(source, R.id.act_about, "field 'act_about'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second call to unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvYszc = null;
    target.tvYhxy = null;
    target.ivNight = null;
    target.act_about = null;

    // Listeners are detached so the views no longer hold references back to the activity.
    yszcView.setOnClickListener(null);
    yszcView = null;
    yhxyView.setOnClickListener(null);
    yhxyView = null;
  }
}
