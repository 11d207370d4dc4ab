/*
 * Connects MineFragment's fields and its click handler to views in the inflated layout. The
 * constructor looks up each required view, assigns it to the matching fragment field, and attaches
 * a debouncing listener that forwards to onViewClicked. The nine View fields keep the clickable
 * views so unbind can detach their listeners. unbind then nulls every bound fragment field, and it
 * may run only once per binding.
 */
package com.ixberix.yingji.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixberix.yingji.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; null after unbind, which is how a second unbind is detected.
   */
  private MineFragment target;

  /**
   * Each of these fields holds one clickable view so its listener can be removed later; for
   * example, view7f0802a7 is the rl_text_size view.
   */
  private View view7f0802a7;

  private View view7f080308;

  private View view7f0802e2;

  private View view7f0802f3;

  private View view7f080233;

  private View view7f080280;

  private View view7f08033d;

  private View view7f080118;

  private View view7f0802f1;

  /**
   * Must run on the UI thread. findRequiredViewAsType throws if an id is missing from source or
   * has the wrong type, and the quoted description names the field in that error.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.llUnLogin = Utils.findRequiredViewAsType(source, R.id.ll_unLogin, "field 'llUnLogin'", LinearLayout.class);
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    // Views that are both a field and a click target are looked up once with findRequiredView and
    // then cast, so one lookup serves both uses.
    view = Utils.findRequiredView(source, R.id.rl_text_size, "field 'rlTextSize' and method 'onViewClicked'");
    target.rlTextSize = Utils.castView(view, R.id.rl_text_size, "field 'rlTextSize'", RelativeLayout.class);
    view7f0802a7 = view;
    // The debouncing listener collapses rapid repeated taps, so actions such as logout or starting
    // an Activity are not fired twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear_cash, "field 'rlClearCash' and method 'onViewClicked'");
    target.rlClearCash = Utils.castView(view, R.id.rl_clear_cash, "field 'rlClearCash'", RelativeLayout.class);
    view7f080308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields with no click handler are bound directly, with no listener and no saved view.
    target.iv_logout_night = Utils.findRequiredViewAsType(source, R.id.iv_logout_night, "field 'iv_logout_night'", ImageView.class);
    target.tv_clear_cash = Utils.findRequiredViewAsType(source, R.id.tv_clear_cash, "field 'tv_clear_cash'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btn_logout' and method 'onViewClicked'");
    target.btn_logout = Utils.castView(view, R.id.btn_logout, "field 'btn_logout'", Button.class);
    view7f080233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl_logout = Utils.findRequiredViewAsType(source, R.id.rl_logout, "field 'rl_logout'", RelativeLayout.class);
    target.tv_text_size = Utils.findRequiredViewAsType(source, R.id.tv_text_size, "field 'tv_text_size'", TextView.class);
    target.iv_user_icon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'iv_user_icon'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    target.cb_push_switch = Utils.findRequiredViewAsType(source, R.id.cb_push_switch, "field 'cb_push_switch'", CheckBox.class);
    // Click-only views such as tv_login have no fragment field; they are kept only in their
    // view7f… field for unbind.
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    view7f0802f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_push_switch, "method 'onViewClicked'");
    view7f080280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "method 'onViewClicked'");
    view7f0802e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onViewClicked'");
    view7f08033d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_us, "method 'onViewClicked'");
    view7f080118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feed_back, "method 'onViewClicked'");
    view7f0802f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears target before touching the fields, so any later unbind call throws instead of running
   * twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its layout is gone; code that
    // outlives the view, such as ClearCacheTask, must null-check them.
    target.scrollView = null;
    target.llUnLogin = null;
    target.llLogin = null;
    target.rlTextSize = null;
    target.rlClearCash = null;
    target.iv_logout_night = null;
    target.tv_clear_cash = null;
    target.btn_logout = null;
    target.rl_logout = null;
    target.tv_text_size = null;
    target.iv_user_icon = null;
    target.tv_user_name = null;
    target.rl_top = null;
    target.cb_push_switch = null;

    // Removing each listener drops the anonymous class's reference to the fragment from the view.
    view7f0802a7.setOnClickListener(null);
    view7f0802a7 = null;
    view7f080308.setOnClickListener(null);
    view7f080308 = null;
    view7f080233.setOnClickListener(null);
    view7f080233 = null;
    view7f0802f3.setOnClickListener(null);
    view7f0802f3 = null;
    view7f080280.setOnClickListener(null);
    view7f080280 = null;
    view7f0802e2.setOnClickListener(null);
    view7f0802e2 = null;
    view7f08033d.setOnClickListener(null);
    view7f08033d = null;
    view7f080118.setOnClickListener(null);
    view7f080118 = null;
    view7f0802f1.setOnClickListener(null);
    view7f0802f1 = null;
  }
}
