/*
 * Runs the login screen, which offers three ways in: phone number plus SMS code, username plus
 * password, or a QQ, WeChat or Weibo account. One layout holds three panels that are switched by
 * visibility: the phone panel leads to the code panel once a code request succeeds, or to the
 * password panel through a link, and back navigation returns to the phone panel before the screen
 * is left. Each route builds its own UserLogin action and runs it through UseCaseHandler, and
 * every login request reports to the shared mCallback. Text watchers gate the submit buttons, and
 * a 60-second countdown on the resend label throttles code requests.
 */
package com.ixberix.yingji.module.mine.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.api.CNWestApi;
import com.ixberix.yingji.bean.UserBean;
import com.ixberix.yingji.module.mine.ThirdLoginManager;
import com.ixberix.yingji.module.mine.usercenter.bindphone.BindPhoneActivity;
import com.ixberix.yingji.module.mine.usercenter.usecase.GetMessageCode;
import com.ixberix.yingji.module.mine.usercenter.usecase.UserLogin;
import com.ixberix.yingji.widget.CountDownTimerText;
import com.ixberix.yingji.widget.skin.SkinEditTextView;
import com.githang.statusbar.StatusBarCompat;

import net.obvitra.common.UseCase;
import net.obvitra.common.UseCaseHandler;
import net.obvitra.common.template.BaseActivity;
import net.obvitra.common.util.DensityUtil;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.MyViewUtil;
import net.obvitra.common.util.RegularExpressionUtil;
import net.obvitra.common.util.ToastUtil;
import net.obvitra.common.util.WindowUtil;
import net.obvitra.common.widget.LoadingDialog;

/**
 * @Description 登陆界面
 */

public class LoginActivity extends BaseActivity {

    @BindView(R.id.iv_qq)
    ImageView ivQq;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.iv_weibo)
    ImageView ivWeibo;
    @BindView(R.id.et_code)
    SkinEditTextView etCode;
    @BindView(R.id.et_phone)
    SkinEditTextView etPhone;
    @BindView(R.id.et_useranme)
    SkinEditTextView etUseranme;
    @BindView(R.id.et_password)
    SkinEditTextView etPassword;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_pw_ok)
    TextView tvPwOk;
    @BindView(R.id.tv_find_pw)
    TextView tvFind_Pw;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.ll_password)
    LinearLayout llPassWord;
    @BindView(R.id.tv_zhmm)
    TextView tvZHmm;
    @BindView(R.id.iv_code_night)
    ImageView iv_code_night;
    @BindView(R.id.iv_ok_night)
    ImageView iv_ok_night;
    @BindView(R.id.iv_pw_ok_night)
    ImageView iv_pw_ok_night;

    /**
     * Counts down on tvNum, and its isFinish state decides whether the get-code button may send
     * another request.
     */
    private CountDownTimerText mTimerText;
    private UserLogin mUserLogin;
    /**
     * Starts as an empty string rather than null, so the length checks in the username watcher can
     * run before any password is typed.
     */
    private String mPassWord = "";
    /**
     * Stays null until the username field first changes; TextUtils.isEmpty treats that null as
     * empty, so the watchers skip the length check.
     */
    private String mUserName;
    private LoadingDialog mLoadingDialog;
    private GetMessageCode mGetMessageCode;
    /**
     * Message id returned by the latest successful code request; the phone login sends it along
     * with the typed code, so it must come from the same request that delivered the code.
     */
    private String mUuid;
    /**
     * Set only when the get-code button is pressed, and reused by the resend label and by the
     * phone login, so those two act on the number that was submitted even if the field was edited
     * later.
     */
    private String mPhoneNum;

    public LoginActivity() {
        // Hands the layout id to BaseActivity, which inflates it for this screen.
        super(R.layout.activity_login);
    }

    /**
     * Builds the helpers and input watchers; it dereferences the bound views directly, so those
     * views must already be bound when it runs.
     */
    @Override
    protected void getData() {
        // 60000 ms total with a 1000 ms tick gives a 60-second countdown that updates once per
        // second.
        mTimerText = new CountDownTimerText(tvNum, 60000L, 1000L);
        mUserLogin = new UserLogin();
        mLoadingDialog = new LoadingDialog(LoginActivity.this);
        mGetMessageCode = new GetMessageCode();
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The get-code button is enabled only while the trimmed text passes the cellphone
                // pattern, so a request cannot start with a malformed number.
                boolean cellphone = RegularExpressionUtil.isCellphone(s.toString().trim());
                tvGetCode.setEnabled(cellphone);
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables submit only at exactly six trimmed characters; for example, "12345"
                // keeps it disabled, and "123456" enables it.
                tvOk.setEnabled(s.toString().trim().length() == 6);
            }
        });
        etUseranme.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caches the trimmed username so the password watcher can check both fields
                // without reading this view again.
                mUserName = s.toString().trim();
                if (!TextUtils.isEmpty(mUserName) && !TextUtils.isEmpty(mPassWord)) {
                    // Requires at least 2 username characters and 6 password characters: "ab" with
                    // "abcdef" gives 2 > 1 and 6 > 5, so the button is enabled, while "ab" with
                    // "abcde" fails 5 > 5.
                    tvPwOk.setEnabled(mUserName.length() > 1 && mPassWord.length() > 5);
                }
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the username watcher, so the button reacts to whichever of the two
                // fields changed last.
                mPassWord = s.toString().trim();
                if (!TextUtils.isEmpty(mUserName) && !TextUtils.isEmpty(mPassWord)) {
                    tvPwOk.setEnabled(mUserName.length() > 1 && mPassWord.length() > 5);
                }
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // In night mode, the selected state switches the fields and social icons to their
        // alternate look, and the extra overlay images are shown; day mode clears both, so each
        // view ends in a known state either way.
        if (ProjectApplication.isInNightMode()) {
            StatusBarCompat.setStatusBarColor(LoginActivity.this, getResources().getColor(R.color.t373737));
            etCode.setSelected(true);
            etPassword.setSelected(true);
            etPhone.setSelected(true);
            etUseranme.setSelected(true);
            iv_code_night.setVisibility(View.VISIBLE);
            iv_ok_night.setVisibility(View.VISIBLE);
            iv_pw_ok_night.setVisibility(View.VISIBLE);
            ivWeibo.setSelected(true);
            ivWechat.setSelected(true);
            ivQq.setSelected(true);
        } else {
            StatusBarCompat.setStatusBarColor(LoginActivity.this, getResources().getColor(R.color.white));
            etCode.setSelected(false);
            etPassword.setSelected(false);
            etPhone.setSelected(false);
            etUseranme.setSelected(false);
            iv_code_night.setVisibility(View.GONE);
            iv_ok_night.setVisibility(View.GONE);
            iv_pw_ok_night.setVisibility(View.GONE);
            ivWeibo.setSelected(false);
            ivWechat.setSelected(false);
            ivQq.setSelected(false);
        }
        // Puts focus on the phone field and keeps the soft keyboard open, because the phone panel
        // is the one shown first.
        etPhone.setFocusable(true);
        etPhone.setFocusableInTouchMode(true);
        etPhone.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @OnClick({R.id.iv_goback, R.id.iv_weibo, R.id.iv_wechat, R.id.iv_qq, R.id.tv_get_code, R.id.tv_num, R.id.tv_ok, R.id.tv_zhmm, R.id.tv_pw_ok, R.id.tv_find_pw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                // Closes the password panel before the code panel and only finishes when neither
                // is open; onBackPressed follows the same order so both exits behave alike.
                if (llPassWord.getVisibility() == View.VISIBLE) {
                    llPassWord.setVisibility(View.GONE);
                    llPhone.setVisibility(View.VISIBLE);
                } else if (llCode.getVisibility() == View.VISIBLE) {
                    llCode.setVisibility(View.GONE);
                    llPhone.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
                break;
            case R.id.iv_weibo:
                // The dialog is shown before the client check; when the app is missing, it is
                // dismissed right away and no authorization starts.
                if (mLoadingDialog != null) {
                    mLoadingDialog.show();
                }
                if (!ShareSDK.getPlatform(SinaWeibo.NAME).isClientValid()) {
                    ToastUtil.showToast("请安装微博客户端!");
                    mLoadingDialog.dismiss();
                    return;
                }
                // A success continues in CustomThirdLoginCallBack, which starts the server login;
                // a failure only dismisses the dialog.
                ThirdLoginManager.getInstance().authorize(SinaWeibo.NAME, new CustomThirdLoginCallBack());
                break;
            case R.id.iv_wechat:
                if (mLoadingDialog != null) {
                    mLoadingDialog.show();
                }
                if (!ShareSDK.getPlatform(Wechat.NAME).isClientValid()) {
                    ToastUtil.showToast("请安装微信客户端!");
                    mLoadingDialog.dismiss();
                    return;
                }
                ThirdLoginManager.getInstance().authorize(Wechat.NAME, new CustomThirdLoginCallBack());
                break;
            case R.id.iv_qq:
                if (mLoadingDialog != null) {
                    mLoadingDialog.show();
                }
                if (!ShareSDK.getPlatform(QQ.NAME).isClientValid()) {
                    ToastUtil.showToast("请安装QQ客户端!");
                    mLoadingDialog.dismiss();
                    return;
                }
                ThirdLoginManager.getInstance().authorize(QQ.NAME, new CustomThirdLoginCallBack());
                break;
            case R.id.tv_get_code:
                // While the countdown runs and tvNum shows text, a second request is refused and
                // that label text is toasted instead.
                if (!mTimerText.isFinish() && !TextUtils.isEmpty(tvNum.getText().toString())) {
                    ToastUtil.showCenterToast(tvNum.getText().toString());
                    return;
                }
                mLoadingDialog.show();
                // Stores the number before the request so the success handler and later steps use
                // the same value.
                mPhoneNum = etPhone.getText().toString().trim();
                UseCaseHandler.getInstance().execute(mGetMessageCode, new GetMessageCode.RequestValues(mPhoneNum),
                        new UseCase.UseCaseCallback<GetMessageCode.ResponseValues>() {
                            @Override
                            public void onSuccess(GetMessageCode.ResponseValues response) {
                                if (mLoadingDialog != null) {
                                    mLoadingDialog.dismiss();
                                }
                                ToastUtil.showToast("获取验证码成功");
                                // The returned message id replaces any earlier one; the phone
                                // login pairs it with the typed code.
                                mUuid = response.getMessageId();
                                tvPhone.setText("已发送至" + mPhoneNum);
                                mTimerText.start();
                                // Switches to the code panel only after the request succeeds, so a
                                // failed request leaves the user on the phone panel.
                                llCode.setVisibility(View.VISIBLE);
                                llPhone.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                if (mLoadingDialog != null) {
                                    mLoadingDialog.dismiss();
                                }
                                ToastUtil.showToast("获取验证码失败");
                            }
                        });
                break;
            // Resends to the stored number without checking the countdown; it uses a fresh
            // GetMessageCode, and a success restarts the timer and refreshes mUuid.
            case R.id.tv_num:
                mLoadingDialog.show();
                UseCaseHandler.getInstance().execute(new GetMessageCode(), new GetMessageCode.RequestValues(mPhoneNum),
                        new UseCase.UseCaseCallback<GetMessageCode.ResponseValues>() {
                            @Override
                            public void onSuccess(GetMessageCode.ResponseValues response) {
                                if (mLoadingDialog != null) {
                                    mLoadingDialog.dismiss();
                                }
                                mUuid = response.getMessageId();
                                ToastUtil.showToast("获取验证码成功");
                                mTimerText.start();
                            }

                            @Override
                            public void onError() {
                                if (mLoadingDialog != null) {
                                    mLoadingDialog.dismiss();
                                }
                                ToastUtil.showToast("获取验证码失败");
                            }
                        });
                break;
            case R.id.tv_ok:
                // Empty input does nothing; in practice the button is only enabled once six
                // characters are entered.
                String code = etCode.getText().toString().trim();
                if (!TextUtils.isEmpty(code)) {
                    mLoadingDialog.show();
                    // Sends the stored phone number, the typed code and the message id from the
                    // last code request, plus an empty string as the last argument.
                    UserLogin.PhoneLoginAction phoneLoginAction = new UserLogin.PhoneLoginAction(mPhoneNum,
                            code, mUuid, "");
                    UseCaseHandler.getInstance().execute(new UserLogin(), new UserLogin.RequestValues(phoneLoginAction), mCallback);
                }
                break;
            case R.id.tv_pw_ok:
                mLoadingDialog.show();
                // Uses the values cached by the watchers, not a fresh read of the fields, so they
                // are the trimmed text.
                UserLogin.CustomLoginAction customLoginAction = new UserLogin.CustomLoginAction(mUserName, mPassWord, "");
                UseCaseHandler.getInstance().execute(new UserLogin(), new UserLogin.RequestValues(customLoginAction), mCallback);
                break;
            case R.id.tv_zhmm:
                llPassWord.setVisibility(View.VISIBLE);
                llPhone.setVisibility(View.GONE);
                break;
            case R.id.tv_find_pw:
                IntentUtil.startIntent(LoginActivity.this, FindPwActivity.class);
                break;
        }
    }

    /**
     * Shared result handler for the phone, password and third-party logins; onDestroy clears it to
     * null.
     */
    private UseCase.UseCaseCallback<UserLogin.ResponseValues> mCallback = new UseCase.UseCaseCallback<UserLogin.ResponseValues>() {
        @Override
        public void onSuccess(UserLogin.ResponseValues responseValues) {
            // Device info is reported on a separate thread, so the network call stays off the main
            // thread, and any exception is only printed.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        CNWestApi.deviceBaseInfo(LoginActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
            // A completed request can still carry a failed result; its message is then toasted and
            // the screen stays open.
            if (responseValues.getResult().isSuccess()) {
                UserBean user = responseValues.getUser();
                // A user with no phone number is sent to phone binding with the user object as the
                // "userBean" extra, and this screen closes without setting a result.
                if (TextUtils.isEmpty(user.getPhoneNum())) {
                    Intent intent = new Intent();
                    intent.setClass(LoginActivity.this, BindPhoneActivity.class);
                    intent.putExtra("userBean", user);
                    IntentUtil.startIntent(LoginActivity.this, intent);
                    finish();
                } else {
                    // The greeting uses the nickname, or the username when the nickname is empty.
                    ToastUtil.showToast(String.format("欢迎回来，%s", TextUtils.isEmpty(user.getNickName()) ? user.getUserName() : user.getNickName()));
                    // RESULT_OK tells the caller that the login succeeded.
                    setResult(RESULT_OK);
                    finish();
                }
            } else {
                ToastUtil.showToast(responseValues.getResult().getMsg());
            }
        }

        @Override
        public void onError() {
            ToastUtil.showToast("登录失败");
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the dialog and the countdown so neither keeps running after the screen is gone,
        // then releases the third-party login manager.
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
        if (mCallback != null) {
            mCallback = null;
        }
        if (mTimerText != null) {
            mTimerText.cancel();
        }
        ThirdLoginManager.getInstance().release();
    }

    /**
     * Bridges platform authorization to the server login: on success it reads the platform id,
     * user id, name and icon from PlatformDb and runs the reused mUserLogin with mCallback.
     */
    class CustomThirdLoginCallBack implements ThirdLoginManager.LoginCallBack {
        @Override
        public void onSuccess(Platform platform) {
            PlatformDb db = platform.getDb();
            UserLogin.ThirdLoginAction thirdLoginAction = new UserLogin.ThirdLoginAction(platform.getName(),
                    db.getUserId(), db.getUserName(), db.getUserIcon());
            UseCaseHandler.getInstance().execute(mUserLogin, new UserLogin.RequestValues(thirdLoginAction), mCallback);
        }

        @Override
        public void onFail() {
            // Only dismisses the loading dialog; no message is shown to the user.
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Same panel order as the back arrow: password panel first, then code panel, and only then
        // the default back behaviour.
        if (llPassWord.getVisibility() == View.VISIBLE) {
            llPassWord.setVisibility(View.GONE);
            llPhone.setVisibility(View.VISIBLE);
        } else if (llCode.getVisibility() == View.VISIBLE) {
            llCode.setVisibility(View.GONE);
            llPhone.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    //监听面板加载完成事件
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 判断手机底部是否有导航栏
        if (WindowUtil.isNavigationBarExist(this)) {
            // When a navigation bar is present, the bottom margin becomes 17 dp plus its height,
            // so the two bottom links sit above the bar; this runs on every focus change and
            // recomputes the same value.
            tvZHmm.setLayoutParams(MyViewUtil.setViewMargin(tvZHmm, 0, 0, 0, DensityUtil.dip2px(17) + WindowUtil.getNavigationHeight(LoginActivity.this)));
            tvFind_Pw.setLayoutParams(MyViewUtil.setViewMargin(tvFind_Pw, 0, 0, 0, DensityUtil.dip2px(17) + WindowUtil.getNavigationHeight(LoginActivity.this)));
        }
    }
}
