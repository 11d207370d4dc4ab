/*
 * Performs a two-step login. getLoginToken fetches a token with a GET, hashes the password
 * together with that token, then calls login, which posts the hash with the phone, codes and token
 * id. Results go to the LoginUi through DefaultSubscriber callbacks, and a reLogin result clears
 * the session and reopens LoginActivity. Callers start with getLoginToken; calling login directly
 * posts whatever password string it is given.
 */
package com.ixberix.yingji.module.mine.login.presenter;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.bean.LoginBean;
import com.ixberix.yingji.bean.LoginTokenBean;
import com.ixberix.yingji.eventbus.LogoutEvent;
import com.ixberix.yingji.httpcommon.AppMD5Util;
import com.ixberix.yingji.httpcommon.base.BasePresenterCml;
import com.ixberix.yingji.httpcommon.base.DefaultSubscriber;
import com.ixberix.yingji.httpcommon.http.RetrofitTools;
import com.ixberix.yingji.module.mine.login.ui.LoginUi;
import com.ixberix.yingji.module.mine.usercenter.LoginActivity;
import com.google.gson.JsonElement;

import java.util.Map;

import net.obvitra.common.util.IntentUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 登陆
 */

public class LoginPresenter extends BasePresenterCml<LoginUi> {

    public LoginPresenter(LoginUi ui, Context context) {
        super(ui, context);
    }

    //第二步-提交登录
    public void login(String phone, String password, String checkCode,String check, String tokenId) {

        // "ck" carries the check argument and "tokenid" the id of the token used for the hash,
        // both passed through from getLoginToken.
        Map<String, Object> params = getParams();
        params.put("phone", phone);
        params.put("password",password);
        params.put("checkcode", checkCode);
        params.put("ck", check);
        params.put("tokenid", tokenId);

        transform(RetrofitTools.getInstance().getService("http://console.newsapp.example/api/")
                .postCommon("index.php?m=user_login&action=sub", params))
                .subscribe(new DefaultSubscriber<JsonElement>() {
                    @Override
                    public void _onNext(JsonElement jsonElement) {
                        // The parsed LoginBean goes to the UI, which is left to store it.
                        ui.onLoginSuccess(g.fromJson(jsonElement.toString(), LoginBean.class));
                    }

                    @Override
                    public void _onError(String message) {
                        ui.fail(message);
                    }



                    @Override
                    public void reLogin(String message) {
                        // Clears ShareSDK cookies, the current login bean and broadcasts
                        // LogoutEvent before navigating, matching the other presenters.
                        ui.fail(message);
                        ShareSDK.removeCookieOnAuthorize(true);
                        ProjectApplication.setCurrentLoginBean(null);
                        EventBus.getDefault().post(new LogoutEvent());
                        IntentUtil.startIntent(mContext, LoginActivity.class);
                    }
                });
    }

    //第一步-获取混淆加密信息
    public void getLoginToken(String phone,String password,String checkCode,String check) {

        // A plain GET with no parameters, so each login attempt fetches a fresh token.
        transform(RetrofitTools.getInstance().getService("http://console.newsapp.example/api/")
                .getCommon("index.php?m=user_login&action=secret"))
                .subscribe(new DefaultSubscriber<JsonElement>() {
                    @Override
                    public void _onNext(JsonElement jsonElement) {
                        LoginTokenBean loginTokenBean = g.fromJson(jsonElement.toString(), LoginTokenBean.class);
                        // Computes md5(token + md5(password)). For password "abc" with hex digest
                        // h and a token "T1", the value sent is md5("T1" + h), so on this path
                        // only the hash is posted.
                        String md5=AppMD5Util.getMD5(loginTokenBean.getToken()+AppMD5Util.getMD5(password));
                        // The hash is sent together with the id of the token that produced it.
                        login(phone,md5,checkCode,check,loginTokenBean.getToken_id());
                    }

                    @Override
                    public void _onError(String message) {
                        // If fetching the token fails, login is never called and the user only
                        // sees this message.
                        ui.fail(message);
                    }



                    @Override
                    public void reLogin(String message) {
                        ui.fail(message);
                        ShareSDK.removeCookieOnAuthorize(true);
                        ProjectApplication.setCurrentLoginBean(null);
                        EventBus.getDefault().post(new LogoutEvent());
                        IntentUtil.startIntent(mContext, LoginActivity.class);
                    }
                });
    }

}
