/*
 * Resolves the text-row holder's six view fields from the item view by id and type, and unbind
 * nulls them again. A missing or mistyped view makes the constructor throw. unbind works only
 * once: it clears the target first, so a second call throws.
 */
package com.ixberix.yingji.adapter.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixberix.yingji.R;

public class InformListTextAdapterDelegate$MyViewHolder_ViewBinding implements Unbinder {
  private InformListTextAdapterDelegate.MyViewHolder target;

  @UiThread
  public InformListTextAdapterDelegate$MyViewHolder_ViewBinding(InformListTextAdapterDelegate.MyViewHolder target,
      View source) {
    this.target = target;

    // ll_item_base is the card root whose click the delegate forwards, so this lookup must succeed
    // for taps to reach the listener.
    target.ll_item_base = Utils.findRequiredViewAsType(source, R.id.ll_item_base, "field 'll_item_base'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformListTextAdapterDelegate.MyViewHolder target = this.target;
    // This check makes a repeated unbind fail instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_item_base = null;
    target.tvTitle = null;
    target.tvDes = null;
    target.tvType = null;
    target.tvTime = null;
    target.tvFrom = null;
  }
}
