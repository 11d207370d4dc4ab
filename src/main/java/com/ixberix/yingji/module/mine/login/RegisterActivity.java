/*
 * Registers an account in two requests through RegisterPresenter, with this activity as the
 * RegisterUi that receives the results. tv_get_code validates the phone and asks for an SMS code,
 * and onCodeSuccess then starts a countdown on that button whose length comes from the response.
 * tv_ok validates the phone, code, nickname and password length, then submits them together with
 * the unchecked person-id field. Success shows a toast and closes the page; fail re-enables the
 * code button and shows the error.
 */
package com.ixberix.yingji.module.mine.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.SmsCodeBean;
import com.ixberix.yingji.module.mine.login.presenter.RegisterPresenter;
import com.ixberix.yingji.module.mine.login.ui.RegisterUi;
import com.ixberix.yingji.widget.CountDownTimerText;

import net.obvitra.common.template.BaseSlideCloseActivity;
import net.obvitra.common.util.RegularExpressionUtil;
import net.obvitra.common.util.ToastUtil;
import net.obvitra.common.widget.LoadingDialog;

/**
 * 注册新账号（从登录页进入）
 */
public class RegisterActivity extends BaseSlideCloseActivity implements RegisterUi, View.OnClickListener {

    private EditText etPhone;
    private EditText etCode;
    private EditText etNickname;
    private EditText etPersonId;
    private EditText etPw;
    private TextView tvGetCode;
    private ImageView ivEye;

    private RegisterPresenter mPresenter;
    private LoadingDialog mLoadingDialog;
    private CountDownTimerText mTimerText;

    public RegisterActivity() {
        super(R.layout.activity_register);
    }

    @Override
    protected void getData() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        mPresenter = new RegisterPresenter(this, this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        etNickname = (EditText) findViewById(R.id.et_nickname);
        etPersonId = (EditText) findViewById(R.id.et_person_id);
        etPw = (EditText) findViewById(R.id.et_pw);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        ivEye = (ImageView) findViewById(R.id.iv_eye);
        tvGetCode.setOnClickListener(this);
        ivEye.setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_go_login).setOnClickListener(this);
        mLoadingDialog = new LoadingDialog(this);
    }

    @Override
    public void onClick(View view) {
        // Read on every click, including back and the eye toggle, although only the two request
        // branches use it.
        String phone = etPhone.getText().toString().trim();
        switch (view.getId()) {
            // The back arrow and the go-to-login link act the same: both simply close this page.
            case R.id.iv_back:
            case R.id.tv_go_login:
                finish();
                break;
            case R.id.iv_eye:
                if (ivEye.isSelected()) {
                    ivEye.setSelected(false);
                    etPw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    ivEye.setSelected(true);
                    etPw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.tv_get_code:
                if (RegularExpressionUtil.isCellphone(phone)) {
                    // Disabled while the request runs, so repeated taps send only one request;
                    // onCodeSuccess and fail both turn it back on.
                    tvGetCode.setEnabled(false);
                    mLoadingDialog.show();
                    mPresenter.getCode(phone);
                } else {
                    ToastUtil.showToast("请输入正确的手机号");
                }
                break;
            case R.id.tv_ok:
                String code = etCode.getText().toString().trim();
                String nickname = etNickname.getText().toString().trim();
                String password = etPw.getText().toString();
                if (!RegularExpressionUtil.isCellphone(phone)) {
                    ToastUtil.showToast("请输入正确的手机号");
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToast("请输入验证码");
                } else if (TextUtils.isEmpty(nickname)) {
                    ToastUtil.showToast("请输入昵称");
                } else if (password.length() < 6) {
                    ToastUtil.showToast("密码至少6位");
                } else {
                    mLoadingDialog.show();
                    // The person-id is trimmed but not checked, so an empty string is sent when
                    // the field is left blank.
                    mPresenter.register(phone, password, nickname, etPersonId.getText().toString().trim(), code);
                }
                break;
        }
    }

    @Override
    public void onCodeSuccess(SmsCodeBean smsCodeBean) {
        mLoadingDialog.dismiss();
        tvGetCode.setEnabled(true);
        ToastUtil.showToast("获取验证码成功");
        // getT() is multiplied by 1000 for the total time, with a 1000 ms tick, so a value of 60
        // gives a 60000 ms countdown.
        mTimerText = new CountDownTimerText(tvGetCode, smsCodeBean.getT() * 1000, 1000L);
        mTimerText.start();
    }

    @Override
    public void onRegisterSuccess() {
        mLoadingDialog.dismiss();
        ToastUtil.showToast("注册成功，请登录");
        finish();
    }

    @Override
    public void fail(String error) {
        // One handler serves both requests, so the code button is re-enabled even when it was the
        // register call that failed.
        tvGetCode.setEnabled(true);
        mLoadingDialog.dismiss();
        ToastUtil.showToast(error);
    }

    @Override
    protected void onDestroy() {
        // mTimerText exists only after a code has been received, hence the null check before
        // cancelling.
        if (mTimerText != null) {
            mTimerText.cancel();
        }
        mLoadingDialog.dismiss();
        super.onDestroy();
    }
}
