/*
 * Binds UserStoreActivity's rvCommon and sp fields to the views with ids rv_common and sp. It
 * looks them up in the given view or, by default, in the activity's window decor view. unbind
 * clears both fields and the target reference, so a second unbind throws IllegalStateException.
 */
package com.ixberix.yingji.module.mine.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixberix.yingji.R;

public class UserStoreActivity_ViewBinding implements Unbinder {
    private UserStoreActivity target;

    @UiThread
    public UserStoreActivity_ViewBinding(UserStoreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserStoreActivity_ViewBinding(UserStoreActivity target, View source) {
        this.target = target;

        // Fails with an exception when the id is absent or the view has another type; the string
        // names the field in that error.
        target.rvCommon = Utils.findRequiredViewAsType(source, R.id.rv_common, "field 'rvCommon'", RecyclerView.class);
        target.sp = Utils.findRequiredViewAsType(source, R.id.sp, "field 'sp'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserStoreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvCommon = null;
        target.sp = null;
    }
}
