/*
 * Receives the parsed LoginBean when login succeeds. Failures use BaseUI.fail().
 */
package com.ixberix.yingji.module.mine.login.ui;

import com.ixberix.yingji.bean.LoginBean;
import com.ixberix.yingji.httpcommon.base.BaseUI;

/**
 * 登陆
 */

public interface LoginUi extends BaseUI {

    void onLoginSuccess(LoginBean loginBean);
}
