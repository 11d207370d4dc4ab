/*
 * Wires BindPhoneActivity's view fields and click handling to its layout, and undoes that wiring
 * on unbind. Each required view is looked up from a root view and cast. Four clickable views route
 * their clicks to onViewClicked, and they are kept so that unbind can detach their listeners.
 * unbind may run once; a second call throws.
 */
package com.ixberix.yingji.module.mine.usercenter.bindphone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixberix.yingji.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here marks that the bindings are gone.
     */
    private BindPhoneActivity target;

    /**
     * Clickable views are kept only so that unbind can remove their listeners.
     */
    private View tvGetCodeView;
    private View tvNumView;
    private View tvNextView;
    private View ivGobackView;

    @UiThread
    public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
        // Given only the activity, the window's decor view serves as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted description if the id is absent or the view
        // has another type.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
        target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
        tvGetCodeView = view;
        // DebouncingOnClickListener drops a rapid repeat tap, and each bound click goes to the
        // single onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        tvNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_num, "field 'tvNum' and method 'onViewClicked'");
        target.tvNum = Utils.castView(view, R.id.tv_num, "field 'tvNum'", TextView.class);
        tvNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
        target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
        target.iv_next_night = Utils.findRequiredViewAsType(source, R.id.iv_next_night, "field 'iv_next_night'", ImageView.class);
        target.iv_code_night = Utils.findRequiredViewAsType(source, R.id.iv_code_night, "field 'iv_code_night'", ImageView.class);
        // The back icon has no field; only its click is bound.
        view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onViewClicked'");
        ivGobackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindPhoneActivity target = this.target;
        // The guard makes a second unbind fail instead of repeating the teardown.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to its views.
        target.etPhone = null;
        target.tvGetCode = null;
        target.tvPhone = null;
        target.etCode = null;
        target.tvNext = null;
        target.tvNum = null;
        target.llPhone = null;
        target.llCode = null;
        target.iv_next_night = null;
        target.iv_code_night = null;

        // Listeners are removed so the views no longer hold handlers that reference the target.
        tvGetCodeView.setOnClickListener(null);
        tvGetCodeView = null;
        tvNextView.setOnClickListener(null);
        tvNextView = null;
        tvNumView.setOnClickListener(null);
        tvNumView = null;
        ivGobackView.setOnClickListener(null);
        ivGobackView = null;
    }
}
