/*
 * Success callbacks that ChangePWPresenter calls. Errors arrive through fail() inherited from
 * BaseUI.
 */
package com.ixberix.yingji.module.mine.login.ui;

import com.ixberix.yingji.bean.SmsCodeBean;
import com.ixberix.yingji.httpcommon.base.BaseUI;

/**
 * 更改密码
 */

public interface ChangePwUi extends BaseUI {
    void onChangeSuccess();

    void onCodeSuccess(SmsCodeBean smsCodeBean);
}
