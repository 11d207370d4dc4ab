/*
 * Connects UserLeaveWordActivity's recycler and refresh-layout fields to the views in its layout,
 * and clears them again on unbind. The one-argument constructor searches from the activity
 * window's decor view.
 */
package com.ixberix.yingji.module.mine.leaveword;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixberix.yingji.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserLeaveWordActivity_ViewBinding implements Unbinder {
  private UserLeaveWordActivity target;

  @UiThread
  public UserLeaveWordActivity_ViewBinding(UserLeaveWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLeaveWordActivity_ViewBinding(UserLeaveWordActivity target, View source) {
    this.target = target;

    target.rvCommon = Utils.findRequiredViewAsType(source, R.id.rv_common, "field 'rvCommon'", RecyclerView.class);
    target.sp = Utils.findRequiredViewAsType(source, R.id.sp, "field 'sp'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLeaveWordActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCommon = null;
    target.sp = null;
  }
}
