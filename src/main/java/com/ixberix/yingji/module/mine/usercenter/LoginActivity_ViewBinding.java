/*
 * Wires a usercenter LoginActivity to its layout. The constructor looks up twenty views by id and
 * assigns them to the activity's fields, then attaches one debouncing click listener to each of
 * ten ids, and each listener forwards to target.onViewClicked. unbind reverses this by nulling
 * those fields and removing the listeners; it may run once, and a second call throws.
 */
package com.ixberix.yingji.module.mine.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixberix.yingji.R;
import com.ixberix.yingji.widget.skin.SkinEditTextView;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind, so null here marks the binding as spent.
     */
    private LoginActivity target;

    /**
     * Kept so that unbind can detach exactly the listeners it attached.
     */
    private View[] clickViews;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the root, so each id is searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is absent or the view has another type, and the
        // quoted field name goes into that error message.
        target.ivQq = Utils.findRequiredViewAsType(source, R.id.iv_qq, "field 'ivQq'", ImageView.class);
        target.ivWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
        target.ivWeibo = Utils.findRequiredViewAsType(source, R.id.iv_weibo, "field 'ivWeibo'", ImageView.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", SkinEditTextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", SkinEditTextView.class);
        target.etUseranme = Utils.findRequiredViewAsType(source, R.id.et_useranme, "field 'etUseranme'", SkinEditTextView.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", SkinEditTextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
        target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
        target.tvPwOk = Utils.findRequiredViewAsType(source, R.id.tv_pw_ok, "field 'tvPwOk'", TextView.class);
        target.tvFind_Pw = Utils.findRequiredViewAsType(source, R.id.tv_find_pw, "field 'tvFind_Pw'", TextView.class);
        target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
        target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
        target.llPassWord = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'llPassWord'", LinearLayout.class);
        target.tvZHmm = Utils.findRequiredViewAsType(source, R.id.tv_zhmm, "field 'tvZHmm'", TextView.class);
        target.iv_code_night = Utils.findRequiredViewAsType(source, R.id.iv_code_night, "field 'iv_code_night'", ImageView.class);
        target.iv_ok_night = Utils.findRequiredViewAsType(source, R.id.iv_ok_night, "field 'iv_ok_night'", ImageView.class);
        target.iv_pw_ok_night = Utils.findRequiredViewAsType(source, R.id.iv_pw_ok_night, "field 'iv_pw_ok_night'", ImageView.class);
        // Some of these ids, such as tv_ok and iv_qq, are also bound to fields above, so those
        // views get both a field and the shared click handler.
        int[] clickIds = {R.id.iv_goback, R.id.iv_weibo, R.id.iv_wechat, R.id.iv_qq, R.id.tv_get_code, R.id.tv_num,
                R.id.tv_ok, R.id.tv_zhmm, R.id.tv_pw_ok, R.id.tv_find_pw};
        clickViews = new View[clickIds.length];
        for (int i = 0; i < clickIds.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, clickIds[i], "method 'onViewClicked'");
            // The debouncing base ignores further clicks on any such listener until its re-enable
            // has run on the main thread, so a rapid double tap reaches onViewClicked once.
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // All ten views share one handler, which must tell them apart by the view
                    // passed in.
                    target.onViewClicked(v);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local first so the field can be cleared before the views are released.
        LoginActivity target = this.target;
        // A second unbind finds target already null and fails here instead of touching a released
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivQq = null;
        target.ivWechat = null;
        target.ivWeibo = null;
        target.etCode = null;
        target.etPhone = null;
        target.etUseranme = null;
        target.etPassword = null;
        target.tvNum = null;
        target.tvPhone = null;
        target.tvGetCode = null;
        target.tvOk = null;
        target.tvPwOk = null;
        target.tvFind_Pw = null;
        target.llCode = null;
        target.llPhone = null;
        target.llPassWord = null;
        target.tvZHmm = null;
        target.iv_code_night = null;
        target.iv_ok_night = null;
        target.iv_pw_ok_night = null;

        // The listeners are removed so the views no longer hold references back to the target
        // activity.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}
