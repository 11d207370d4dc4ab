/*
 * Assigns UserInfoActivity's four row fields by id and clears them again on unbind. The
 * one-argument constructor searches the activity window's decor view. findRequiredViewAsType
 * throws if a view is missing or has a different type, so the layout must contain all four ids as
 * LinearLayouts.
 */
package com.ixberix.yingji.module.mine.usercenter.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixberix.yingji.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    target.rlNickname = Utils.findRequiredViewAsType(source, R.id.rl_nickname, "field 'rlNickname'", LinearLayout.class);
    target.rl_phone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rl_phone'", LinearLayout.class);
    target.rlChangePassword = Utils.findRequiredViewAsType(source, R.id.rl_change_password, "field 'rlChangePassword'", LinearLayout.class);
    target.llUserRoot = Utils.findRequiredViewAsType(source, R.id.ll_user_root, "field 'llUserRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of silently clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlNickname = null;
    target.rl_phone = null;
    target.rlChangePassword = null;
    target.llUserRoot = null;
  }
}
