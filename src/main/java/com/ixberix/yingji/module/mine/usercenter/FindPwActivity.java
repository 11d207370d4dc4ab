/*
 * Resets a password in three steps that run in sequence. GetMessageCode sends an SMS and yields a
 * message id, and CheckCode verifies the typed code against that id. Only if CheckCode succeeds
 * does findPassword post the phone, an MD5 of the new password and the device id as a form.
 * mMessageId and mPhoneNum carry state from the first step to the later ones, so tv_ok refuses to
 * run until a code has been requested. The countdown on the code button is created once in
 * initView and started after each successful send.
 */
package com.ixberix.yingji.module.mine.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.api.CNWestUrl;
import com.ixberix.yingji.bean.ResultBean;
import com.ixberix.yingji.module.mine.usercenter.usecase.CheckCode;
import com.ixberix.yingji.module.mine.usercenter.usecase.GetMessageCode;
import com.ixberix.yingji.widget.CountDownTimerText;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import net.obvitra.common.UseCase;
import net.obvitra.common.UseCaseHandler;
import net.obvitra.common.http.HttpManager;
import net.obvitra.common.http.JsonHttpCallBack;
import net.obvitra.common.template.BaseSlideCloseActivity;
import net.obvitra.common.util.Md5Util;
import net.obvitra.common.util.RegularExpressionUtil;
import net.obvitra.common.util.ToastUtil;
import net.obvitra.common.widget.LoadingDialog;

import okhttp3.Call;

/**
 * 找回密码（旧账号）：短信验证手机号后设置新密码
 */
public class FindPwActivity extends BaseSlideCloseActivity implements View.OnClickListener {

    private EditText etPhone;
    private EditText etCode;
    private EditText etPw;
    private TextView tvGetCode;
    private ImageView ivEye;

    private LoadingDialog mLoadingDialog;
    private CountDownTimerText mTimerText;
    /**
     * 发送验证码返回的消息id，校验验证码时用
     */
    private String mMessageId;
    /**
     * Captured when a code is requested, not when tv_ok is pressed, so editing the phone field
     * afterwards does not change which account is reset.
     */
    private String mPhoneNum;

    public FindPwActivity() {
        super(R.layout.activity_change_pw);
    }

    @Override
    protected void getData() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        etPw = (EditText) findViewById(R.id.et_pw);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        ivEye = (ImageView) findViewById(R.id.iv_eye);
        tvGetCode.setOnClickListener(this);
        ivEye.setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_go_login).setOnClickListener(this);
        mLoadingDialog = new LoadingDialog(this);
        // Fixed at 60000 ms with 1000 ms ticks; the same timer object is reused for every send.
        mTimerText = new CountDownTimerText(tvGetCode, 60000L, 1000L);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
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
                mPhoneNum = etPhone.getText().toString().trim();
                // An invalid number returns before any request is made, but mPhoneNum already
                // holds the new text.
                if (!RegularExpressionUtil.isCellphone(mPhoneNum)) {
                    ToastUtil.showToast("请输入正确的手机号");
                    return;
                }
                mLoadingDialog.show();
                UseCaseHandler.getInstance().execute(new GetMessageCode(), new GetMessageCode.RequestValues(mPhoneNum),
                        new UseCase.UseCaseCallback<GetMessageCode.ResponseValues>() {
                            @Override
                            public void onSuccess(GetMessageCode.ResponseValues response) {
                                mLoadingDialog.dismiss();
                                // Stored so that CheckCode can match the typed code against this
                                // send.
                                mMessageId = response.getMessageId();
                                ToastUtil.showToast("获取验证码成功");
                                mTimerText.start();
                            }

                            @Override
                            public void onError() {
                                mLoadingDialog.dismiss();
                                ToastUtil.showToast("获取验证码失败");
                            }
                        });
                break;
            case R.id.tv_ok:
                // Unlike the phone in RegisterActivity, this password is trimmed, so spaces at
                // either end are dropped before the six-character check and before hashing.
                final String password = etPw.getText().toString().trim();
                // Empty until a send succeeds, which blocks verification before any code exists.
                if (TextUtils.isEmpty(mMessageId)) {
                    ToastUtil.showToast("请先获取验证码");
                    return;
                }
                if (password.length() < 6) {
                    ToastUtil.showToast("密码至少6位");
                    return;
                }
                mLoadingDialog.show();
                // The dialog stays open across both requests: CheckCode's success does not dismiss
                // it, and findPassword's callbacks do.
                UseCaseHandler.getInstance().execute(new CheckCode(),
                        new CheckCode.RequestValues(mMessageId, etCode.getText().toString().trim()),
                        new UseCase.UseCaseCallback<CheckCode.ResponseValues>() {
                            @Override
                            public void onSuccess(CheckCode.ResponseValues response) {
                                // The second request is chained only after the code has been
                                // accepted.
                                findPassword(password);
                            }

                            @Override
                            public void onError() {
                                mLoadingDialog.dismiss();
                                ToastUtil.showToast("验证码错误");
                            }
                        });
                break;
        }
    }

    /**
     * 验证码通过后提交新密码（与改密码一样传 md5）
     */
    private void findPassword(String password) {
        // The keys are the server's field names, and passWord carries the Md5Util hash rather than
        // the plain text.
        Map<String, Object> params = new HashMap<>();
        params.put("phoneNum", mPhoneNum);
        params.put("passWord", Md5Util.md5(password));
        params.put("deviceId", ProjectApplication.getDeviceId_2());
        HttpManager.getInstance().postAsyncByForm(CNWestUrl.FIND_USER_PASSWORD, params, new JsonHttpCallBack<ResultBean>("", false) {
            @Override
            public Type getType() {
                // Tells the callback which type to parse the JSON into.
                return ResultBean.TYPE;
            }

            @Override
            public void onSuccess(Call call, ResultBean result) {
                mLoadingDialog.dismiss();
                // A reply that parses can still report failure; its msg is shown and the page
                // stays open for another try.
                if (result.isSuccess()) {
                    ToastUtil.showToast("密码修改成功");
                    finish();
                } else {
                    ToastUtil.showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // Runs the base handling first, then adds this page's own dismissal and toast.
                super.onFailure(call, e);
                mLoadingDialog.dismiss();
                ToastUtil.showToast("密码修改失败");
            }
        }, this);
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so it stops updating tvGetCode once the page is gone.
        mTimerText.cancel();
        mLoadingDialog.dismiss();
        super.onDestroy();
    }
}
