/*
 * Shows a feedback form with a title and a body. The title bar's right action validates both
 * fields, shows a loading dialog, and sends them through FeenBackPresenter. The presenter answers
 * through FeenBackUi: fail dismisses the dialog and shows the message, while onSuccess dismisses
 * it, confirms, and closes the screen. The presenter is created in getData and the views in
 * initView, so submitting depends on both hooks having run.
 */
package com.ixberix.yingji.module.mine.usercenter;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.widget.CommonTitleBar;
import com.githang.statusbar.StatusBarCompat;

import net.obvitra.common.template.BaseSlideCloseActivity;
import net.obvitra.common.util.ToastUtil;
import net.obvitra.common.widget.LoadingDialog;

public class FeedBackActivity extends BaseSlideCloseActivity implements FeenBackUi {
    private CommonTitleBar titleBar;
    private EditText et_feed_back;
    private EditText et_title;
    private FeenBackPresenter presenter;
    private LoadingDialog loadingDialog ;

    public FeedBackActivity() {
        super(R.layout.act_feed_back);
    }

    @Override
    protected void getData() {
        presenter = new FeenBackPresenter(this, this);
        if (ProjectApplication.isInNightMode()) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.t373737));
        } else {
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.transparent), true);
            }
        }

    }

    @Override
    protected void initCommonView(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setText("提交中...");

        titleBar = new CommonTitleBar(this);
        et_feed_back = (EditText) findViewById(R.id.et_feed);
        et_title = (EditText) findViewById(R.id.et_title);
        titleBar.showTitleText("意见反馈");
        titleBar.showRightText("发送");
        titleBar.showLeftImage(R.mipmap.back);
        // The dialog is shown only after validation passes, so an empty field never leaves it
        // open.
        titleBar.setRightClickListener(view -> {
            if (validate()) {
                loadingDialog.show();
                // The title is passed first and the body second, matching the parameter order of
                // sub.
                presenter.sub(et_title.getText().toString(), et_feed_back.getText().toString());
            }
        });
        titleBar.setLeftClickListener(view -> finish());
    }

    public boolean validate() {
        // Both fields are required; if either is empty, a toast is shown and nothing is sent. Text
        // made only of spaces counts as filled.
        if (TextUtils.isEmpty(et_feed_back.getText().toString()) || TextUtils.isEmpty(et_title.getText()
                .toString())) {
            ToastUtil.showToast("请输入您要反馈的标题/内容");
            return false;
        }
        return true;
    }

    @Override
    public void fail(String str) {
        loadingDialog.dismiss();
        ToastUtil.showToast(str);
    }

    @Override
    public void onSuccess() {
        // Closes the screen after the confirmation toast; a failure leaves the form open for
        // another try.
        loadingDialog.dismiss();
        ToastUtil.showToast("反馈成功");
        finish();
    }
}
