/*
 * Success callbacks that RegisterPresenter calls. Failures arrive through BaseUI.fail().
 */
package com.ixberix.yingji.module.mine.login.ui;

import com.ixberix.yingji.bean.SmsCodeBean;
import com.ixberix.yingji.httpcommon.base.BaseUI;

/**
 * 注册
 */

public interface RegisterUi extends BaseUI {
    void onRegisterSuccess();

    void onCodeSuccess(SmsCodeBean smsCodeBean);
}
