/*
 * Fills the image-row holder's seven view fields from the inflated item view, finding each by id
 * and checking it against its expected type, and unbind clears them all again. The constructor
 * must finish before the holder's views are used. unbind may be called only once, because it
 * throws when the target is already null.
 */
package com.ixberix.yingji.adapter.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixberix.yingji.R;

public class InformListImageAdapterDelegate$MyViewHolder_ViewBinding implements Unbinder {
  private InformListImageAdapterDelegate.MyViewHolder target;

  @UiThread
  public InformListImageAdapterDelegate$MyViewHolder_ViewBinding(InformListImageAdapterDelegate.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has another type, so a
    // layout change shows up at bind time rather than at first use.
    target.ll_item_base = Utils.findRequiredViewAsType(source, R.id.ll_item_base, "field 'll_item_base'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.rv_iamge = Utils.findRequiredViewAsType(source, R.id.rv_iamge, "field 'rv_iamge'", RecyclerView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformListImageAdapterDelegate.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any second unbind call hits the check above.
    this.target = null;

    target.ll_item_base = null;
    target.tvTitle = null;
    target.tvDes = null;
    target.rv_iamge = null;
    target.tvType = null;
    target.tvTime = null;
    target.tvFrom = null;
  }
}
