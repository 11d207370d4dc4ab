/*
 * Screen where a logged-in user requests account cancellation. initView builds the title bar, the
 * loading dialog and the button handler, and the handler passes the typed contact text to
 * CancelUserPresenter. The presenter answers through onCancelUser or fail, and both dismiss the
 * dialog shown before the request. On success the local session is cleared, a LogoutEvent is
 * posted and the screen closes. et_text is filled by CancelUserActivity_ViewBinding.
 */
package com.ixberix.yingji.module.mine.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.sharesdk.framework.ShareSDK;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.eventbus.LogoutEvent;
import com.ixberix.yingji.widget.CommonTitleBar;
import com.githang.statusbar.StatusBarCompat;

import net.obvitra.common.template.BaseSlideCloseActivity;
import net.obvitra.common.util.ToastUtil;
import net.obvitra.common.widget.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

public class CancelUserActivity extends BaseSlideCloseActivity implements CancelUserUi {
    private CancelUserPresenter mPresenter;

    public CancelUserActivity() {
        super(R.layout.activity_cancel_user);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The activity is passed twice: once as the UI callback and once as the Context.
        mPresenter = new CancelUserPresenter(this, this);

        CommonTitleBar mCommonTitleBar = new CommonTitleBar(this);
        mCommonTitleBar.showTitleText("注销账号");
        mCommonTitleBar.showLeftImage(R.mipmap.back);
        mCommonTitleBar.setLeftClickListener(view -> finish());
        // Created here, before any click, because the click handler and both callbacks use it
        // without a null check.
        loadingDialog = new LoadingDialog(this);
        this.findViewById(R.id.tv_cancel_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String obj = et_text.getText().toString();
                // Empty input shows a toast and returns before the dialog is shown, so no request
                // is sent and no dialog is left open.
                if (TextUtils.isEmpty(obj)) {
                    ToastUtil.showToast("请输入联系方式");
                    return;
                }
                loadingDialog.show();
                mPresenter.canelUser(obj);

            }
        });
        // The status bar colour follows the app's night mode.
        if (ProjectApplication.isInNightMode()) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.t373737));
        } else {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        }
    }

    private LoadingDialog loadingDialog;

    // Bound by CancelUserActivity_ViewBinding
    EditText et_text;

    @Override
    protected void getData() {
    }

    @Override
    public void onCancelUser() {
        // The session is cleared before LogoutEvent is posted, so any subscriber that reads the
        // current login bean gets null.
        ShareSDK.removeCookieOnAuthorize(true);
        ProjectApplication.setCurrentLoginBean(null);
        EventBus.getDefault().post(new LogoutEvent());
        loadingDialog.dismiss();
        ToastUtil.showToast("注销账号申请已提交,请注意查收注销结果");
        finish();
    }

    /**
     * The presenter's reLogin path also calls this.
     */
    @Override
    public void fail(String msg) {
        loadingDialog.dismiss();
        ToastUtil.showToast(msg);
    }
}
