/*
 * Resets a password using a phone number, an SMS code and a new password. Every text change
 * re-reads all three inputs into mPhone, mCode and mPassWord, and the confirm button is enabled
 * only when they pass validation. The click handler passes those cached values to
 * ChangePWPresenter. The presenter reports back through onCodeSuccess, onChangeSuccess or fail,
 * and each of these dismisses the shared loading dialog. A successful code request starts a
 * countdown on the code button, which onDestroy cancels.
 */
package com.ixberix.yingji.module.mine.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.SmsCodeBean;
import com.ixberix.yingji.module.mine.login.presenter.ChangePWPresenter;
import com.ixberix.yingji.module.mine.login.ui.ChangePwUi;
import com.ixberix.yingji.widget.CountDownTimerText;
import com.githang.statusbar.StatusBarCompat;

import net.obvitra.common.template.BaseSlideCloseActivity;
import net.obvitra.common.util.RegularExpressionUtil;
import net.obvitra.common.util.ToastUtil;
import net.obvitra.common.widget.LoadingDialog;

public class ChangePwActivity extends BaseSlideCloseActivity implements ChangePwUi {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_pw)
    EditText etPw;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    private ChangePWPresenter pwPresenter;
    /**
     * Cached copies of the inputs, refreshed by isShowRegister on each text change. The click
     * handler sends these rather than reading the fields again.
     */
    private String mPhone;
    private String mPassWord;
    private String mCode;
    private LoadingDialog mLoadingDialog;
    private CountDownTimerText mTimerText;

    public ChangePwActivity() {
        super(R.layout.activity_change_pw);
    }

    @Override
    protected void getData() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        pwPresenter = new ChangePWPresenter(this, this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Created before any click can show it; all three presenter callbacks dismiss it.
        mLoadingDialog = new LoadingDialog(this);
        // All three fields share the same watcher logic, so the confirm button's state follows the
        // latest text of every field.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                isShowRegister();
            }
        });
        etPw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                isShowRegister();
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                isShowRegister();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_eye, R.id.tv_ok, R.id.tv_get_code, R.id.tv_go_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_go_login:
                finish();
                break;
            case R.id.iv_eye:
                // The icon's selected state doubles as the visibility flag: selected shows the
                // password as plain text, and unselected masks it.
                if (ivEye.isSelected()) {
                    ivEye.setSelected(false);
                    etPw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    etPw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivEye.setSelected(true);
                }
                break;
            case R.id.tv_get_code:
                // The phone is checked using the field's trimmed text. The button stays disabled
                // while the request runs and is re-enabled by onCodeSuccess or fail.
                if (RegularExpressionUtil.isCellphone(etPhone.getText().toString().trim())) {
                    tvGetCode.setEnabled(false);
                    mLoadingDialog.show();
                    pwPresenter.getCode(mPhone);
                } else {
                    ToastUtil.showToast("请输入正确的手机号");
                }
                break;
            case R.id.tv_ok:
                // No extra checks are made here, because tv_ok is enabled only after
                // isShowRegister has accepted the inputs.
                mLoadingDialog.show();
                pwPresenter.changePw(mPhone, mPassWord, mCode);
                break;
        }
    }

    /**
     * The button needs all three fields non-empty, a phone that passes the cellphone check and a
     * password longer than five characters. For example, "12345" keeps it disabled while "123456"
     * enables it. The code only has to be non-empty.
     */
    private void isShowRegister() {
        mCode = etCode.getText().toString();
        mPhone = etPhone.getText().toString();
        mPassWord = etPw.getText().toString();
        if (TextUtils.isEmpty(mPhone) || TextUtils.isEmpty(mPassWord) || TextUtils.isEmpty(mCode)) {
            tvOk.setEnabled(false);
        } else {
            tvOk.setEnabled(RegularExpressionUtil.isCellphone(mPhone) && (mPassWord.length() > 5));
        }

    }

    @Override
    public void onChangeSuccess() {
        mLoadingDialog.dismiss();
        ToastUtil.showToast("密码修改成功");
        finish();
    }

    @Override
    public void onCodeSuccess(SmsCodeBean smsCodeBean) {
        mLoadingDialog.dismiss();
        tvGetCode.setEnabled(true);
        ToastUtil.showToast("获取验证码成功");
        // The countdown length is the server's value in seconds converted to milliseconds, ticking
        // once a second. For example, a value of 60 gives 60000 ms.
        mTimerText = new CountDownTimerText(tvGetCode, smsCodeBean.getT() * 1000, 1000L);
        mTimerText.start();
    }

    @Override
    public void fail(String msg) {
        // Re-enables the code button for both failed code requests and failed password changes,
        // because fail does not know which request failed.
        tvGetCode.setEnabled(true);
        mLoadingDialog.dismiss();
        ToastUtil.showToast(msg);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown, if one was started, so it does not keep running after the screen is
        // gone.
        if (mTimerText != null) {
            mTimerText.cancel();
        }
        super.onDestroy();
    }
}
