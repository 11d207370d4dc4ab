/*
 * Resolves the video-row holder's seven view fields, including the rounded cover image, from the
 * item view, and unbind releases them. Each lookup throws when the id is missing or the view is of
 * another class. unbind throws on a second call, because it nulls target before clearing the
 * fields.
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
import com.ixberix.yingji.util.CustomRoundAngleImageView;

public class InformListVideoAdapterDelegate$MyViewHolder_ViewBinding implements Unbinder {
  private InformListVideoAdapterDelegate.MyViewHolder target;

  @UiThread
  public InformListVideoAdapterDelegate$MyViewHolder_ViewBinding(InformListVideoAdapterDelegate.MyViewHolder target,
      View source) {
    this.target = target;

    target.ll_item_base = Utils.findRequiredViewAsType(source, R.id.ll_item_base, "field 'll_item_base'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    // The cover must be a CustomRoundAngleImageView, since the holder field has that type and the
    // lookup checks it.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", CustomRoundAngleImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformListVideoAdapterDelegate.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_item_base = null;
    target.tvTitle = null;
    target.tvDes = null;
    // The cover view is dropped along with the text views, leaving the holder with no view
    // references.
    target.ivImage = null;
    target.tvType = null;
    target.tvTime = null;
    target.tvFrom = null;
  }
}
