/*
 * Looks up the button container in the item view and stores it on the holder, and unbind later
 * drops that reference. unbind can run only once: a second call finds the target already cleared
 * and throws.
 */
package com.ixberix.yingji.adapter.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixberix.yingji.R;

public class InformListBtnAdapterDelegate$MyViewHolder_ViewBinding implements Unbinder {
  private InformListBtnAdapterDelegate.MyViewHolder target;

  @UiThread
  public InformListBtnAdapterDelegate$MyViewHolder_ViewBinding(InformListBtnAdapterDelegate.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails right here if the layout has no view with this id, or if that
    // view is not a LinearLayout.
    target.ll_btn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'll_btn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformListBtnAdapterDelegate.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_btn = null;
  }
}
