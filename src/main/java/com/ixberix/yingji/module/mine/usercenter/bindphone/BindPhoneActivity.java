/*
 * Drives a two-step screen that binds a new phone number to a user. On the phone step, the number
 * is checked and the presenter asks whether another account already holds it. On the code step, a
 * six-digit SMS code is collected and submitted. Clicks go to the presenter, and the presenter
 * answers through the View callbacks here, which swap the two layouts, toggle the get-code button
 * and loading dialog, and finally close the screen. The user bean, the accepted phone number and
 * the countdown are shared by these callbacks, and the countdown also decides when a new code may
 * be requested.
 */
package com.ixberix.yingji.module.mine.usercenter.bindphone;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.UserBean;
import com.ixberix.yingji.module.mine.ThirdLoginManager;
import com.ixberix.yingji.widget.CountDownTimerText;
import com.githang.statusbar.StatusBarCompat;

import net.obvitra.common.template.BaseActivity;
import net.obvitra.common.util.RegularExpressionUtil;
import net.obvitra.common.util.ToastUtil;
import net.obvitra.common.widget.LoadingDialog;

public class BindPhoneActivity extends BaseActivity implements BindPhoneContract.View {

    @BindView(R.id.et_phone) TextView etPhone;
    @BindView(R.id.tv_get_code) TextView tvGetCode;
    @BindView(R.id.tv_phone) TextView tvPhone;
    @BindView(R.id.et_code) EditText etCode;
    @BindView(R.id.tv_next) TextView tvNext;
    @BindView(R.id.tv_num) TextView tvNum;
    @BindView(R.id.ll_phone) LinearLayout llPhone;
    @BindView(R.id.ll_code) LinearLayout llCode;
    @BindView(R.id.iv_code_night) ImageView iv_code_night;
    @BindView(R.id.iv_next_night) ImageView iv_next_night;
    private LoadingDialog mLoadingDialog;
    private BindPhoneContract.Presenter mPresenter;
    /**
     * Phone number last accepted by the get-code click; it is reused for resending, for the
     * sent-to label and for the final bind request.
     */
    private String mPhoneNum;
    /**
     * User being edited, taken from the "userBean" extra when present and otherwise the
     * application's current user; its ids go into the check and bind requests.
     */
    private UserBean mUserBean;
    /**
     * Countdown drawn into tvNum; whether it has finished decides if tapping get-code may request
     * a new code.
     */
    private CountDownTimerText mTimerText;

    public BindPhoneActivity() {
        super(R.layout.activity_bind_phone);
    }

    /**
     * 初始化数据与输入监听
     */
    @Override
    protected void getData() {
        mLoadingDialog = new LoadingDialog(this);
        mUserBean = getIntent().hasExtra("userBean") ? (UserBean) getIntent().getSerializableExtra("userBean") : ProjectApplication.getCurrentUser();
        // The presenter's constructor registers itself on this view through bindPresenter, which
        // does nothing here, so this field is the only reference kept.
        mPresenter = new BindPhonePresenter(this, new BindPhoneModel());
        // Counts 60 seconds in one-second ticks (60000 ms / 1000 ms) into tvNum.
        mTimerText = new CountDownTimerText(tvNum, 60000L, 1000L);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Get-code stays enabled only while the trimmed input matches the cellphone
                // pattern.
                tvGetCode.setEnabled(RegularExpressionUtil.isCellphone(editable.toString().trim()));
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
                // Next is enabled only at exactly six characters after trimming, so five or seven
                // both disable it.
                tvNext.setEnabled(editable.toString().trim().length() == 6);
            }
        });
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Night mode sets the dark status bar, puts the inputs in the selected state and shows the
        // night images; day mode reverses each of these.
        if (ProjectApplication.isInNightMode()) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.t373737));
            etPhone.setSelected(true);
            etCode.setSelected(true);
            iv_next_night.setVisibility(View.VISIBLE);
            iv_code_night.setVisibility(View.VISIBLE);
        } else {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
            etCode.setSelected(false);
            etPhone.setSelected(false);
            iv_next_night.setVisibility(View.GONE);
            iv_code_night.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_goback, R.id.tv_get_code, R.id.tv_num, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                // On the phone step, back leaves the screen with a toast; on the code step, it
                // returns to the phone step and leaves the countdown running.
                if (llPhone.getVisibility() == View.VISIBLE) {
                    ToastUtil.showToast("登录取消");
                    finish();
                } else {
                    llCode.setVisibility(View.GONE);
                    llPhone.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_get_code:
                // A code may be requested once the countdown is over or tvNum is empty; otherwise
                // the current countdown text is shown as a toast.
                if (mTimerText.isFinish() || TextUtils.isEmpty(tvNum.getText().toString())) {
                    mPhoneNum = etPhone.getText().toString().trim();
                    if (validatePhoneNum(mPhoneNum)) {
                        mLoadingDialog.show();
                        // Stays disabled until a later view callback re-enables it, so repeated
                        // taps cannot send parallel checks.
                        tvGetCode.setEnabled(false);
                        // The answer arrives in showValidateFalse when the number is taken, or in
                        // showPhoneNum when it is free.
                        mPresenter.validatePhoneNum(String.valueOf(mUserBean.getUserId()), mPhoneNum);
                    }
                } else {
                    ToastUtil.showCenterToast(tvNum.getText().toString());
                }
                break;
            case R.id.tv_num:
                // Tapping the countdown resends a code to the number stored by the last get-code
                // tap, skipping the existence check.
                mLoadingDialog.show();
                tvGetCode.setEnabled(false);
                mPresenter.getPhoneCode(mPhoneNum);
                break;
            case R.id.tv_next:
                String code = etCode.getText().toString().trim();
                if (!TextUtils.isEmpty(code)) {
                    // Password is passed as null, so the bind request carries none; a passed code
                    // check leads to the bind call and then to showUserInfo.
                    mPresenter.validatePhoneCode(mUserBean.getUid(), code, String.valueOf(mUserBean.getUserId()), mPhoneNum, null);
                }
                break;
        }
    }

    /**
     * 回收资源
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog and timer are stopped so neither keeps acting on this screen's views after
        // destruction.
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
        if (mTimerText != null) {
            mTimerText.cancel();
        }
        // Releases the shared third-party login manager as this screen goes away.
        ThirdLoginManager.getInstance().release();
    }

    /**
     * 处理返回事件
     */
    @Override
    public void onBackPressed() {
        // Hardware back mirrors the back icon: from the code step it returns to the phone step,
        // otherwise default handling closes the screen without the cancel toast.
        if (llPhone.getVisibility() == View.GONE) {
            llCode.setVisibility(View.GONE);
            llPhone.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 显示欢迎提示并关闭页面
     */
    @Override
    public void showUserInfo() {
        // The name comes from the bean captured in getData, not from the user the presenter just
        // stored; an empty nickname falls back to the user name.
        ToastUtil.showToast(String.format("欢迎回来，%s", TextUtils.isEmpty(mUserBean.getNickName()) ? mUserBean.getUserName() : mUserBean.getNickName()));
        finish();
    }

    /**
     * Called when the number is free; hasPwd and userId are not read, and a code is requested at
     * once with the same loading state as the get-code click.
     */
    @Override
    public void showPhoneNum(String phoneNum, boolean hasPwd, String userId) {
        mLoadingDialog.show();
        tvGetCode.setEnabled(false);
        mPresenter.getPhoneCode(phoneNum);
    }

    /**
     * Left empty because the activity already holds its presenter from getData.
     */
    @Override
    public void bindPresenter(BindPhoneContract.Presenter presenter) {
    }

    /**
     * Called when the number is bound to another account: the check's loading state is cleared and
     * a dialog names that account, letting the user cancel or request a code anyway.
     */
    @Override
    public void showValidateFalse(final String phoneNum, String nickName, String userId) {
        mLoadingDialog.dismiss();
        tvGetCode.setEnabled(true);
        final Dialog validateDialog = new Dialog(this, R.style.DialogTheme);
        validateDialog.setContentView(R.layout.dia_modify_phone_validate);
        // Dialog parts take the selected state in night mode, as the screen's inputs do.
        validateDialog.findViewById(R.id.ll_modify_phone_validate).setSelected(ProjectApplication.isInNightMode());
        validateDialog.findViewById(R.id.imageView1).setSelected(ProjectApplication.isInNightMode());
        validateDialog.findViewById(R.id.imageView2).setSelected(ProjectApplication.isInNightMode());
        TextView tvTips = (TextView) validateDialog.findViewById(R.id.tv_tips);
        TextView tvEnter = (TextView) validateDialog.findViewById(R.id.tv_enter);
        TextView tvCancel = (TextView) validateDialog.findViewById(R.id.tv_cancel);
        tvTips.setText("此手机号已绑定到账号[" + nickName + "]");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateDialog.dismiss();
            }
        });
        tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLoadingDialog.show();
                tvGetCode.setEnabled(false);
                mPresenter.getPhoneCode(phoneNum);
                validateDialog.dismiss();
            }
        });
        validateDialog.show();
    }

    /**
     * Switches to the code step, labels where the code went and starts the countdown; the button
     * is re-enabled here because the request path left it disabled.
     */
    @Override
    public void sendPhoneCodeSuccess() {
        ToastUtil.showToast("获取验证码成功");
        tvPhone.setText("已发送至" + mPhoneNum);
        llCode.setVisibility(View.VISIBLE);
        llPhone.setVisibility(View.GONE);
        mTimerText.start();
        mLoadingDialog.dismiss();
        tvGetCode.setEnabled(true);
    }

    /**
     * Clears the loading state and stays on the current step, so the user can retry.
     */
    @Override
    public void sendPhoneCodeError() {
        mLoadingDialog.dismiss();
        tvGetCode.setEnabled(true);
        ToastUtil.showToast("获取验证码失败");
    }

    /**
     * Rejects input that fails the cellphone pattern or equals the number already bound, toasting
     * the reason; the parameter shadows the field of the same name, which this method leaves
     * unchanged.
     */
    public boolean validatePhoneNum(String mPhoneNum) {
        if (!RegularExpressionUtil.isCellphone(mPhoneNum)) {
            ToastUtil.showToast("您输入的手机号码有误！请重新输入");
            return false;
        }
        if (TextUtils.equals(mPhoneNum, mUserBean.getPhoneNum())) {
            ToastUtil.showToast("您输入的手机号是当前绑定的手机号！请勿重复绑定");
            return false;
        }
        return true;
    }
}
