/*
 * Shows the signed-in user's nickname and phone number and lets the user change the nickname, the
 * password or the phone binding through modal dialogs. Values are read from
 * ProjectApplication.getCurrentUser() in initView and again on every onResume through
 * showUserInfo. Each dialog checks its input locally, shows a toast on failure, and passes valid
 * input to the UserInfoContract.Presenter built in initView. The View methods showUserInfo,
 * showPhoneNum and showValidateFalse are the points the presenter can call back into. showPhoneNum
 * requests an SMS code and opens the code-entry dialog. showValidateFalse warns that the number is
 * already bound and lets the user carry on into showPhoneNum.
 */
package com.ixberix.yingji.module.mine.usercenter.userinfo;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.UserBean;
import com.ixberix.yingji.model.UserInfoModel;
import com.ixberix.yingji.module.mine.usercenter.FindPwActivity;
import com.ixberix.yingji.module.mine.usercenter.bindphone.BindPhoneActivity;
import com.ixberix.yingji.widget.CommonTitleBar;
import com.ixberix.yingji.widget.CountDownTimerText;
import com.githang.statusbar.StatusBarCompat;

import net.obvitra.common.template.BaseSlideCloseActivity;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.Md5Util;
import net.obvitra.common.util.RegularExpressionUtil;
import net.obvitra.common.util.StrParseUtil;
import net.obvitra.common.util.ToastUtil;

public class UserInfoActivity extends BaseSlideCloseActivity implements UserInfoContract.View, View.OnClickListener {

    /**
     * Created in initView, and every dialog button calls through it, so it is null until initView
     * has run.
     */
    private UserInfoContract.Presenter mPresenter;
    private TextView tv_name;
    private TextView tv_phone;
    /**
     * Set only by bindPhone. The code-entry dialogs in showPhoneNum dismiss it when it is
     * non-null, so the number dialog and the code dialog close together.
     */
    private Dialog changePhoneDialog;
    /**
     * Comes from the "showBindDialog" extra and defaults to false. When true, initView fires the
     * phone row's click as soon as its listener is set.
     */
    private boolean show;

    /**
     * These four rows are assigned by UserInfoActivity_ViewBinding. initView dereferences them
     * directly, so binding must be complete before initView runs.
     */
    @BindView(R.id.rl_nickname)
    LinearLayout rlNickname;

    @BindView(R.id.rl_phone)
    LinearLayout rl_phone;

    @BindView(R.id.rl_change_password)
    LinearLayout rlChangePassword;

    @BindView(R.id.ll_user_root)
    LinearLayout llUserRoot;

    public UserInfoActivity() {
        super(R.layout.activity_user_info);
    }

    @Override
    protected void getData() {
        show = getIntent().getBooleanExtra("showBindDialog",false);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // The presenter is built here from a new UserInfoModel. bindPresenter ignores what it is
        // given, so this is the only instance.
        mPresenter = new UserInfoPresenter(this, new UserInfoModel());
        CommonTitleBar titleBar = new CommonTitleBar(this);
        titleBar.showTitleText("个人资料");
        titleBar.showLeftImage(R.mipmap.back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_name = (TextView) findViewById(R.id.tv_name);
        findViewById(R.id.rl_change_password).setOnClickListener(this);
        findViewById(R.id.rl_nickname).setOnClickListener(this);
        rl_phone.setOnClickListener(this);

        // callOnClick sends R.id.rl_phone to onClick, which starts BindPhoneActivity. It only
        // works because the listener was attached on the line above.
        if (show){
            rl_phone.callOnClick();
        }

        tv_phone = (TextView) findViewById(R.id.tv_phone);
        // The current user is dereferenced without a null check, so a signed-in user is a
        // precondition for opening this screen.
        UserBean userBean = ProjectApplication.getCurrentUser();
        tv_name.setText(userBean.getNickName());
        tv_phone.setText(StrParseUtil.getShowPhone(userBean.getPhoneNum()));
        // Colours are applied only here: dark backgrounds with grey text in night mode, and white
        // rows on a light-grey root otherwise.
        if (ProjectApplication.isInNightMode()) {

            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.t373737));
            llUserRoot.setBackgroundResource(R.color.t373737);
            rlNickname.setBackgroundResource(R.color.t444444);
            rl_phone.setBackgroundResource(R.color.t444444);
            rlChangePassword.setBackgroundResource(R.color.t444444);
            tv_name.setTextColor(getResources().getColor(R.color.t808080));
            tv_phone.setTextColor(getResources().getColor(R.color.t808080));
        } else {

            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
            llUserRoot.setBackgroundResource(R.color.tf8f8f8);
            rlNickname.setBackgroundResource(R.color.white);
            rl_phone.setBackgroundResource(R.color.white);
            rlChangePassword.setBackgroundResource(R.color.white);
            tv_name.setTextColor(getResources().getColor(R.color.color_66222));
            tv_phone.setTextColor(getResources().getColor(R.color.color_66222));
        }

    }

    @Override
    public void onClick(View v) {

        // The phone row opens BindPhoneActivity. The other two rows open dialogs built in this
        // class.
        switch (v.getId()) {
            case R.id.rl_change_password:
                updatePassword();
                break;
            case R.id.rl_nickname:
                updateNickName();
                break;
            case R.id.rl_phone:
                IntentUtil.startIntent(this, new Intent(this, BindPhoneActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the current user each time the screen returns to the front, so values changed
        // while it was hidden are shown.
        showUserInfo();
    }

    private void updatePassword() {
        // A third-party account with no stored password only gets a hint that the old-password
        // field can stay empty. The dialog opens either way.
        if (TextUtils.isEmpty(ProjectApplication.getCurrentUser().getPassWord()) && ProjectApplication.getCurrentUser().isThirdLogin()) {

            ToastUtil.showToast("第三方首次修改密码，旧密码为空不用填写");
        }

        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.setContentView(R.layout.dia_modify_psw);
        // The selected state carries night mode to the dialog root and its two dividers. The same
        // pattern repeats in every dialog below.
        dialog.findViewById(R.id.ll_modify_psw).setSelected(ProjectApplication.isInNightMode());
        dialog.findViewById(R.id.iv_line1).setSelected(ProjectApplication.isInNightMode());
        dialog.findViewById(R.id.iv_line2).setSelected(ProjectApplication.isInNightMode());
        final TextView tv_forget = dialog.findViewById(R.id.tv_forget);
        TextView cancelView = dialog.findViewById(R.id.tv_cancel);
        final ImageView iv_icon = dialog.findViewById(R.id.iv_icon);
        // The check icon stays hidden until the new-password field first gains focus.
        iv_icon.setVisibility(View.INVISIBLE);
        TextView changeView = dialog.findViewById(R.id.tv_change);
        final EditText et_new_password = dialog.findViewById(R.id.et_new_password);
        final EditText et_old = dialog.findViewById(R.id.et_old);
        tv_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startIntent(UserInfoActivity.this, FindPwActivity.class);
                dialog.dismiss();
            }
        });
        // When the new-password field gains focus, the old password typed so far is checked. A
        // match shows the tick and hides "forgot"; a mismatch shows the cross and reveals the
        // "forgot" link.
        et_new_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iv_icon.setVisibility(View.VISIBLE);
                    if (validateOldPassword(et_old.getText().toString())) {
                        iv_icon.setBackgroundResource(R.mipmap.iv_correctpassword);
                        tv_forget.setVisibility(View.GONE);
                    } else {
                        iv_icon.setBackgroundResource(R.mipmap.iv_incorrectpassword);
                        tv_forget.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        changeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Third-party accounts only get the 6–20 length check; the old-password and
                // same-password checks are skipped. For example, a 5-character password is
                // rejected and a 6-character one is sent.
                if (ProjectApplication.getCurrentUser().isThirdLogin()) {
                    if (TextUtils.isEmpty(et_new_password.getText().toString()) || et_new_password.getText().toString().length() < 6 || et_new_password.getText().toString().length() > 20) {

                        ToastUtil.showToast("密码长度为6-20位");
                        return;
                    }
                    mPresenter.changePassword(ProjectApplication.getCurrentUser().getUid(),
                            ProjectApplication.getCurrentUser().getUserId() + "", et_new_password.getText().toString());
                } else {
                    if (TextUtils.isEmpty(et_new_password.getText().toString()) || et_new_password.getText().toString().length() < 6 || et_new_password.getText().toString().length() > 20) {

                        ToastUtil.showToast("密码长度为6-20位");
                        return;
                    }

                    // The old password is checked again on submit, because the focus check may be
                    // stale or may never have run.
                    if (validateOldPassword(et_old.getText().toString())) {
                        iv_icon.setBackgroundResource(R.mipmap.iv_correctpassword);
                        tv_forget.setVisibility(View.GONE);

                    } else {
                        iv_icon.setBackgroundResource(R.mipmap.iv_incorrectpassword);
                        tv_forget.setVisibility(View.VISIBLE);
                        ToastUtil.showToast("密码错误");

                        return;
                    }
                    // validateUserLogin receives digests, not the typed text. Its length checks
                    // therefore apply to the digest strings, and its equality check rejects a new
                    // password equal to the old one.
                    if (!validateUserLogin(Md5Util.md5(et_old.getText().toString()), Md5Util.md5(et_new_password.getText().toString()))) {
                        return;
                    }
                    // The new password is sent as typed, not as a digest. The numeric user id
                    // becomes a String through concatenation.
                    mPresenter.changePassword(ProjectApplication.getCurrentUser().getUid(),
                            ProjectApplication.getCurrentUser().getUserId() + "", et_new_password.getText().toString());
                }
                // Reached only after changePassword on either branch. Every failed check returns
                // early and leaves the dialog open for correction.
                dialog.dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds the new-number dialog and keeps it in changePhoneDialog so a later code dialog can
     * close it. Enter calls the presenter only when validatePhoneNum passes, and the dialog stays
     * open in either case.
     */
    private void bindPhone() {
        changePhoneDialog = new Dialog(this, R.style.DialogTheme);
        changePhoneDialog.setContentView(R.layout.dia_modify_phone);
        changePhoneDialog.findViewById(R.id.ll_modify_phone).setSelected(ProjectApplication.isInNightMode());
        changePhoneDialog.findViewById(R.id.iv_line1).setSelected(ProjectApplication.isInNightMode());
        changePhoneDialog.findViewById(R.id.iv_line2).setSelected(ProjectApplication.isInNightMode());
        TextView cancelView = changePhoneDialog.findViewById(R.id.tv_cancel);
        TextView enterView = changePhoneDialog.findViewById(R.id.tv_enter);
        ImageView clearView = changePhoneDialog.findViewById(R.id.iv_clear);
        final EditText et_phoneNum = changePhoneDialog.findViewById(R.id.et_phoneNum);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changePhoneDialog.dismiss();
            }
        });
        enterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validatePhoneNum(et_phoneNum.getText().toString())) {
                    mPresenter.validatePhoneNum(ProjectApplication.getCurrentUser().getUserId() + "", et_phoneNum.getText().toString());
                }
            }
        });

        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_phoneNum.setText("");
            }
        });
        changePhoneDialog.show();
    }

    /**
     * On enter, the nickname must be 2–20 characters before changeNickName is called. Here the
     * user id is passed as-is rather than as a String. Invalid input leaves the dialog open, and
     * cancel uses cancel() instead of dismiss().
     */
    private void updateNickName() {
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.setContentView(R.layout.dia_modify_nickname);
        dialog.findViewById(R.id.ll_modify_nickname).setSelected(ProjectApplication.isInNightMode());
        dialog.findViewById(R.id.iv_line1).setSelected(ProjectApplication.isInNightMode());
        dialog.findViewById(R.id.iv_line2).setSelected(ProjectApplication.isInNightMode());
        TextView cancelView = dialog.findViewById(R.id.tv_cancel);
        TextView enterView = dialog.findViewById(R.id.tv_enter);
        ImageView clearView = dialog.findViewById(R.id.iv_clear);
        final EditText et_nickname = dialog.findViewById(R.id.et_nickname);
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_nickname.setText("");
            }
        });
        enterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateUserNickName(et_nickname.getText().toString())) {

                    mPresenter.changeNickName(ProjectApplication.getCurrentUser().getUid(), ProjectApplication.getCurrentUser().getUserId(), et_nickname.getText().toString());
                    dialog.dismiss();
                }

            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();

    }

    /**
     * Checks run in order and the first failure shows its toast and returns false. For example,
     * equal non-empty inputs of length 6 or more pass both length checks and then fail the
     * equality check.
     */
    public boolean validateUserLogin(String currentPassword, String newPassword) {

        if (TextUtils.isEmpty(currentPassword) || currentPassword.length() < 6) {

            ToastUtil.showToast("密码不能少于6位！");
            return false;
        }
        if (TextUtils.isEmpty(newPassword) || newPassword.length() < 6) {

            ToastUtil.showToast("新密码不能少于6位！");
            return false;
        }
        if (TextUtils.equals(currentPassword, newPassword)) {
            ToastUtil.showToast("新密码不能和旧密码相同");
            return false;
        }
        return true;
    }


    /**
     * Accepts lengths 6 to 20 inclusive: "12345" fails the first check and a 21-character string
     * fails the second.
     */
    public boolean validatePassword(String password) {
        if (TextUtils.isEmpty(password) || password.length() < 6) {

            ToastUtil.showToast("密码不能少于6位！");
            return false;
        }
        if (TextUtils.isEmpty(password) || password.length() > 20) {

            ToastUtil.showToast("密码不能大于20位！");
            return false;
        }
        return true;
    }

    /**
     * Compares the Md5Util digest of the typed text with the stored password. The stored value
     * must therefore be in the same digest form for a correct password to match.
     */
    public boolean validateOldPassword(String password) {
        return TextUtils.equals(Md5Util.md5(password),ProjectApplication.getCurrentUser().getPassWord());
    }

    /**
     * Allows 2 to 20 characters: "a" is rejected and "ab" is accepted.
     */
    public boolean validateUserNickName(String nickName) {

        if (TextUtils.isEmpty(nickName) || nickName.length() < 2 || nickName.length() > 20) {

            ToastUtil.showToast("用户名长度在2~20位之间");
            return false;
        }
        return true;
    }


    /**
     * The format check comes first. A well-formed number equal to the one already bound is then
     * rejected, so re-binding the same number never reaches the presenter.
     */
    public boolean validatePhoneNum(String phoneNum) {
        if (!RegularExpressionUtil.isCellphone(phoneNum)) {
            ToastUtil.showToast("您输入的手机号码有误！请重新输入");
            return false;
        }
        if (TextUtils.equals(phoneNum, ProjectApplication.getCurrentUser().getPhoneNum())) {
            ToastUtil.showToast("您输入的手机号是当前绑定的手机号！请勿重复绑定");
            return false;
        }
        return true;
    }

    /**
     * Left empty, so the presenter passed in is discarded and mPresenter stays the one made in
     * initView.
     */
    @Override
    public void bindPresenter(UserInfoContract.Presenter presenter) {
    }

    @Override
    public void showUserInfo() {

        // A null nickname leaves the previous text in place, while the phone line is rewritten on
        // every call.
        if (ProjectApplication.getCurrentUser().getNickName() != null) {

            tv_name.setText(ProjectApplication.getCurrentUser().getNickName());
        }
        tv_phone.setText(StrParseUtil.getShowPhone(ProjectApplication.getCurrentUser().getPhoneNum()));
    }

    @Override
    public void showPhoneNum(final String phoneNum, boolean update, final String userId) {
        // A code is requested as soon as this runs, and the dialog's countdown starts at once. The
        // send button is therefore busy for 60 × 1000 ms in 1000 ms ticks.
        mPresenter.getPhoneCode(phoneNum);
        // An account with no stored password must also set one here, and it is sent with the code.
        // Otherwise only the code is sent, with a null password.
        if (TextUtils.isEmpty(ProjectApplication.getCurrentUser().getPassWord())) {

            final Dialog phoneDialog = new Dialog(this, R.style.DialogTheme);
            phoneDialog.setContentView(R.layout.dia_modify_phone_password);
            phoneDialog.findViewById(R.id.ll_modify_phone_password).setSelected(ProjectApplication.isInNightMode());
            phoneDialog.findViewById(R.id.iv_line1).setSelected(ProjectApplication.isInNightMode());
            phoneDialog.findViewById(R.id.iv_line2).setSelected(ProjectApplication.isInNightMode());
            final TextView sendView = phoneDialog.findViewById(R.id.tv_send);
            TextView enterView = phoneDialog.findViewById(R.id.tv_enter);
            TextView cancelView = phoneDialog.findViewById(R.id.tv_cancel);
            TextView tipsView = phoneDialog.findViewById(R.id.tv_tips);
            ImageView clearView = phoneDialog.findViewById(R.id.iv_clear);
            final ImageView iv_see = phoneDialog.findViewById(R.id.iv_see);
            final EditText et_password = phoneDialog.findViewById(R.id.et_password);
            final EditText et_num = phoneDialog.findViewById(R.id.et_num);

            final CountDownTimerText countDownTimerText = new CountDownTimerText(sendView, 60 * 1000L, 1000L);
            countDownTimerText.start();
            // Selected means the password is shown in plain text. It starts unselected, so the
            // text is masked.
            iv_see.setSelected(false);
            iv_see.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (iv_see.isSelected()) {
                        iv_see.setSelected(false);
                        et_password
                                .setTransformationMethod(PasswordTransformationMethod
                                        .getInstance());
                    } else {
                        iv_see.setSelected(true);
                        et_password
                                .setTransformationMethod(HideReturnsTransformationMethod
                                        .getInstance());
                    }

                    et_password.postInvalidate();
                    // 切换后将EditText光标置于末尾
                    CharSequence charSequence = et_password.getText();
                    if (charSequence != null) {
                        Spannable spanText = (Spannable) charSequence;
                        Selection.setSelection(spanText, charSequence.length());
                    }

                }
            });

            clearView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    et_password.setText("");
                }
            });

            // Resending asks for a new code and restarts the same countdown.
            sendView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mPresenter.getPhoneCode(phoneNum);
                    countDownTimerText.start();
                }
            });

            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    phoneDialog.dismiss();
                }
            });
            enterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the password's 6–20 length is checked locally; the code is passed to
                    // validatePhoneCode unchecked.
                    if (validatePassword(et_password.getText().toString())) {

                        if (changePhoneDialog != null) {
                            changePhoneDialog.dismiss();
                        }
                        phoneDialog.dismiss();
                        // This branch sends the current user's id and ignores the userId
                        // parameter.
                        mPresenter.validatePhoneCode(et_num.getText().toString(), ProjectApplication.getCurrentUser().getUserId(),
                                phoneNum, et_password.getText().toString());
                    }
                }
            });
            tipsView.setText("已经向" + phoneNum + "发送验证码");
            phoneDialog.show();

        } else {
            final Dialog phoneDialog = new Dialog(this, R.style.DialogTheme);
            phoneDialog.setContentView(R.layout.dia_modify_phone_num);
            phoneDialog.findViewById(R.id.ll_modify_phone_num).setSelected(ProjectApplication.isInNightMode());
            phoneDialog.findViewById(R.id.iv_line1).setSelected(ProjectApplication.isInNightMode());
            phoneDialog.findViewById(R.id.iv_line2).setSelected(ProjectApplication.isInNightMode());
            final TextView sendView = phoneDialog.findViewById(R.id.tv_send);
            TextView enterView = phoneDialog.findViewById(R.id.tv_enter);
            TextView cancelView = phoneDialog.findViewById(R.id.tv_cancel);
            TextView tipsView = phoneDialog.findViewById(R.id.tv_tips);
            final EditText et_num = phoneDialog.findViewById(R.id.et_num);
            final CountDownTimerText countDownTimerText = new CountDownTimerText(sendView, 60 * 1000L, 1000L);

            countDownTimerText.start();
            sendView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mPresenter.getPhoneCode(phoneNum);
                    countDownTimerText.start();
                }
            });

            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    phoneDialog.dismiss();
                }
            });
            enterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (changePhoneDialog != null) {
                        changePhoneDialog.dismiss();
                    }
                    phoneDialog.dismiss();
                    // This branch sends the userId parameter and a null password.
                    mPresenter.validatePhoneCode(et_num.getText().toString(), userId, phoneNum, null);
                }
            });
            tipsView.setText("已经向" + phoneNum + "发送验证码");
            phoneDialog.show();
        }
    }

    @Override
    public void showValidateFalse(final String phoneNum, final String account, final String userId) {
        // Tells the user the number is already bound to the named account. Confirming calls
        // showPhoneNum with the same number and userId, which requests a fresh code and opens the
        // code dialog. Cancel ends the flow.
        final Dialog validateDialog = new Dialog(this, R.style.DialogTheme);
        validateDialog.setContentView(R.layout.dia_modify_phone_validate);
        validateDialog.findViewById(R.id.ll_modify_phone_validate).setSelected(ProjectApplication.isInNightMode());
        validateDialog.findViewById(R.id.imageView1).setSelected(ProjectApplication.isInNightMode());
        validateDialog.findViewById(R.id.imageView2).setSelected(ProjectApplication.isInNightMode());
        TextView tipsView = validateDialog.findViewById(R.id.tv_tips);
        TextView enterView = validateDialog.findViewById(R.id.tv_enter);
        TextView cancelView = validateDialog.findViewById(R.id.tv_cancel);
        tipsView.setText("此手机号已绑定到账号[" + account + "]");
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateDialog.dismiss();
            }
        });
        enterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhoneNum(phoneNum, true, userId);
                validateDialog.dismiss();
            }
        });
        validateDialog.show();
    }

}
