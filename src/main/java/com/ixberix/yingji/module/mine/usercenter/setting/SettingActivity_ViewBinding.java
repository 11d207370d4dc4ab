/*
 * Fills the nine @BindView fields of SettingActivity by looking up their ids under a source view,
 * and sets them back to null on unbind. The one-argument constructor uses the activity's window
 * decor view as the source. After the first unbind, any later call throws.
 */
package com.ixberix.yingji.module.mine.usercenter.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixberix.yingji.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Lookups go through the whole window, so every bound id must exist somewhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has a different type.
    target.rlTextSize = Utils.findRequiredViewAsType(source, R.id.rl_text_size, "field 'rlTextSize'", RelativeLayout.class);
    target.rlChangeTypeface = Utils.findRequiredViewAsType(source, R.id.rl_change_typeface, "field 'rlChangeTypeface'", RelativeLayout.class);
    target.rlPushSwitch = Utils.findRequiredViewAsType(source, R.id.rl_push_switch, "field 'rlPushSwitch'", RelativeLayout.class);
    target.rlClearCash = Utils.findRequiredViewAsType(source, R.id.rl_clear_cash, "field 'rlClearCash'", RelativeLayout.class);
    target.rlMyStyle = Utils.findRequiredViewAsType(source, R.id.rl_my_style, "field 'rlMyStyle'", RelativeLayout.class);
    target.rlAboutUs = Utils.findRequiredViewAsType(source, R.id.rl_about_us, "field 'rlAboutUs'", RelativeLayout.class);
    // rl_version is a LinearLayout, unlike the other rows, so the field and the layout type must
    // stay in step.
    target.rlVersion = Utils.findRequiredViewAsType(source, R.id.rl_version, "field 'rlVersion'", LinearLayout.class);
    target.rlFeedBack = Utils.findRequiredViewAsType(source, R.id.rl_feed_back, "field 'rlFeedBack'", RelativeLayout.class);
    target.iv_logout_night = Utils.findRequiredViewAsType(source, R.id.iv_logout_night, "field 'iv_logout_night'", ImageView.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A null target means unbind already ran; the second call fails instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTextSize = null;
    target.rlChangeTypeface = null;
    target.rlPushSwitch = null;
    target.rlClearCash = null;
    target.rlMyStyle = null;
    target.rlAboutUs = null;
    target.rlVersion = null;
    target.rlFeedBack = null;
    target.iv_logout_night = null;

  }
}
