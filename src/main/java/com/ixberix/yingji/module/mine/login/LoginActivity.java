/*
 * Collects the phone, password and picture-code input, checks it locally, and passes it to
 * LoginPresenter together with mCheck, the key that was placed in the code image's URL. The
 * activity is the LoginUi the presenter reports to. onLoginSuccess stores the LoginBean in
 * ProjectApplication and closes the page, while fail shows the error and loads a new code image. A
 * LoadingDialog opens before the request and is dismissed on either result and on destroy.
 */
package com.ixberix.yingji.module.mine.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.githang.statusbar.StatusBarCompat;
import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.LoginBean;
import com.ixberix.yingji.httpcommon.http.API;
import com.ixberix.yingji.module.mine.login.presenter.LoginPresenter;
import com.ixberix.yingji.module.mine.login.ui.LoginUi;

import net.obvitra.common.template.BaseSlideCloseActivity;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.MyGlideUtils;
import net.obvitra.common.util.RegularExpressionUtil;
import net.obvitra.common.util.ToastUtil;
import net.obvitra.common.widget.LoadingDialog;

/**
 * 登录（手机号 + 密码 + 图形验证码），可去注册、找回密码
 */
public class LoginActivity extends BaseSlideCloseActivity implements LoginUi, View.OnClickListener {

    private EditText etPhone;
    private EditText etPw;
    private EditText etCode;
    private ImageView ivEye;
    private ImageView ivCode;

    private LoginPresenter mPresenter;
    private LoadingDialog mLoadingDialog;
    /**
     * 图形验证码的标识，随验证码图片地址和登录请求一起发送（参数 ck）
     */
    private String mCheck;

    public LoginActivity() {
        super(R.layout.activity_login_new);
    }

    @Override
    protected void getData() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        mPresenter = new LoginPresenter(this, this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        etPhone = (EditText) findViewById(R.id.et_phone);
        etPw = (EditText) findViewById(R.id.et_pw);
        etCode = (EditText) findViewById(R.id.et_code);
        ivEye = (ImageView) findViewById(R.id.iv_eye);
        ivCode = (ImageView) findViewById(R.id.iv_code);
        ivEye.setOnClickListener(this);
        ivCode.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forget).setOnClickListener(this);
        mLoadingDialog = new LoadingDialog(this);
        // The first code image is loaded only after ivCode is bound, because refreshCheckCode
        // draws into it.
        refreshCheckCode();
    }

    /**
     * 换一张图形验证码
     */
    private void refreshCheckCode() {
        // Each call uses a new timestamp, which gives a URL Glide has not cached, so a fresh image
        // is fetched. The same value must reach the login request, which reads mCheck when tv_ok
        // is clicked.
        mCheck = String.valueOf(System.currentTimeMillis());
        MyGlideUtils.loadIv(this, API.IMAGEURL + "&ck=" + mCheck, ivCode);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_eye:
                // The eye icon's selected state tracks visibility: selected means the password is
                // shown as plain text.
                if (ivEye.isSelected()) {
                    ivEye.setSelected(false);
                    etPw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    ivEye.setSelected(true);
                    etPw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.iv_code:
                refreshCheckCode();
                break;
            case R.id.tv_register:
                IntentUtil.startIntent(this, RegisterActivity.class);
                break;
            case R.id.tv_forget:
                IntentUtil.startIntent(this, ChangePwActivity.class);
                break;
            case R.id.tv_ok:
                String phone = etPhone.getText().toString().trim();
                // The password is not trimmed, so leading or trailing spaces stay part of it,
                // unlike the phone and the code.
                String password = etPw.getText().toString();
                String code = etCode.getText().toString().trim();
                // The checks run in order and stop at the first failure, so only one toast
                // appears: a bad phone with an empty password shows only the phone message.
                if (!RegularExpressionUtil.isCellphone(phone)) {
                    ToastUtil.showToast("请输入正确的手机号");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast("请输入密码");
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToast("请输入验证码");
                } else {
                    mLoadingDialog.show();
                    // mCheck ties the typed code to the image now on screen. After fail it
                    // changes, so a retry needs the code from the new image.
                    mPresenter.getLoginToken(phone, password, code, mCheck);
                }
                break;
        }
    }

    @Override
    public void onLoginSuccess(LoginBean loginBean) {
        mLoadingDialog.dismiss();
        // Saved before finish, so the login state outlives this activity.
        ProjectApplication.setCurrentLoginBean(loginBean);
        ToastUtil.showToast("登录成功");
        finish();
    }

    @Override
    public void fail(String error) {
        mLoadingDialog.dismiss();
        ToastUtil.showToast(error);
        // 验证码只能用一次，失败后换一张
        refreshCheckCode();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the window if the page closes during a
        // request.
        mLoadingDialog.dismiss();
        super.onDestroy();
    }
}
