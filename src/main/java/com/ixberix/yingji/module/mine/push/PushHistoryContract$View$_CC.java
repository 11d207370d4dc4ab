/*
 * Casts an untyped presenter to PushHistoryContract.Presenter and forwards it to the view's
 * bindPresenter.
 */
package com.ixberix.yingji.module.mine.push;

public final class PushHistoryContract$View$_CC {
    public static void $default$bindPresenter(PushHistoryContract.View _this, Object presenter) {
        _this.bindPresenter((PushHistoryContract.Presenter) presenter);
    }
}
