/*
 * Looks up the EditText with id et_text and assigns it to CancelUserActivity.et_text. It searches
 * the window decor view when no source view is given. unbind clears that field and the stored
 * target.
 */
package com.ixberix.yingji.module.mine.usercenter;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixberix.yingji.R;

public class CancelUserActivity_ViewBinding implements Unbinder {
  private CancelUserActivity target;

  public CancelUserActivity_ViewBinding(CancelUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CancelUserActivity_ViewBinding(CancelUserActivity target, View source) {
    this.target = target;

    target.et_text = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'et_text'", EditText.class);
  }

  @Override
  public void unbind() {
    CancelUserActivity target = this.target;
    // Because target is nulled right after this check, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_text = null;
  }
}
