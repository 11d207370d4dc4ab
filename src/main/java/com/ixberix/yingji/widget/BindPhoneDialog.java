/*
 * Abstract dialog asking the user to bind a phone number; the views and listeners are set up in
 * the constructor. The cancel button dismisses it, and the bind button calls bind(), which
 * subclasses implement. Detaching from the window clears both click listeners.
 */
package com.ixberix.yingji.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.ImageView;

import com.ixberix.yingji.R;

/**
 * 绑定手机号提示弹窗
 */
public abstract class BindPhoneDialog extends Dialog {
    private ImageView iv_bind_bind;
    private ImageView iv_bind_cancel;


    public BindPhoneDialog(@NonNull Context context) {
        this(context, R.style.DialogTheme);
    }

    public BindPhoneDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dia_bind_phone);
        iv_bind_bind = (ImageView) findViewById(R.id.iv_bind_bind);
        iv_bind_cancel = (ImageView) findViewById(R.id.iv_bind_cancel);
        iv_bind_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        iv_bind_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bind();
            }
        });
        // Back cancels the dialog, but a touch outside it does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Runs on a bind tap; the dialog does not dismiss itself, so the subclass decides.
     */
    public abstract void bind();

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing listeners drops the views' references to this dialog; the null checks cover a
        // detach before initView set the views.
        if (iv_bind_cancel != null) iv_bind_cancel.setOnClickListener(null);
        if (iv_bind_bind != null) iv_bind_bind.setOnClickListener(null);
    }
}
