/*
 * Drives the registration screen. register posts the new account fields and getCode posts a signed
 * request for an SMS code, both built on getParams() and sent through RetrofitTools and
 * transform(). DefaultSubscriber callbacks report results to the RegisterUi: success without a
 * payload for register, a parsed SmsCodeBean for getCode. Any reLogin result clears the session
 * and opens LoginActivity.
 */
package com.ixberix.yingji.module.mine.login.presenter;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.bean.SmsCodeBean;
import com.ixberix.yingji.eventbus.LogoutEvent;
import com.ixberix.yingji.httpcommon.SignUtils;
import com.ixberix.yingji.httpcommon.base.BasePresenterCml;
import com.ixberix.yingji.httpcommon.base.DefaultSubscriber;
import com.ixberix.yingji.httpcommon.http.RetrofitTools;
import com.ixberix.yingji.module.mine.login.ui.RegisterUi;
import com.ixberix.yingji.module.mine.usercenter.LoginActivity;
import com.google.gson.JsonElement;

import java.util.Map;

import net.obvitra.common.util.IntentUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册
 */

public class RegisterPresenter extends BasePresenterCml<RegisterUi> {

    public RegisterPresenter(RegisterUi ui, Context context) {
        super(ui, context);
    }

    //注册
    public void register(String phone, String password, String nickName, String personId, String checkCode) {

        // Keys are case-sensitive as sent: "nickname" and "checkcode" are lowercase while
        // "personID" is mixed case. The password is posted as given, without hashing.
        Map<String, Object> params = getParams();
        params.put("phone", phone);
        params.put("nickname", nickName);
        params.put("password",password);
        params.put("checkcode", checkCode);
        params.put("personID", personId);

        transform(RetrofitTools.getInstance().getService("http://console.newsapp.example/api/")
                .postCommon("index.php?m=user_register", params))
                .subscribe(new DefaultSubscriber<JsonElement>() {
                    @Override
                    public void _onNext(JsonElement jsonElement) {
                        // The body is ignored, so registration counts as successful whenever
                        // _onNext fires.
                        ui.onRegisterSuccess();
                    }

                    @Override
                    public void _onError(String message) {
                        ui.fail(message);
                    }



                    @Override
                    public void reLogin(String message) {
                        // Runs the same logout sequence as the other presenters: message, cookies,
                        // login bean, LogoutEvent, then LoginActivity.
                        ui.fail(message);
                        ShareSDK.removeCookieOnAuthorize(true);
                        ProjectApplication.setCurrentLoginBean(null);
                        EventBus.getDefault().post(new LogoutEvent());
                        IntentUtil.startIntent(mContext, LoginActivity.class);
                    }
                });
    }

    //获取验证码
    public void getCode(String phone){
        // Builds the same signed request as ChangePWPresenter.getCode. The "time" and "key" fields
        // must come from this single time value.
        String time=getSecondTime();
        Map<String, Object> params = getParams();
        params.put("phone", phone);
        params.put("time",time);
        params.put("key", SignUtils.createSign(time));

        transform(RetrofitTools.getInstance().getService("http://console.newsapp.example/api/")
                .postCommon("index.php?m=user_sms", params))
                .subscribe(new DefaultSubscriber<JsonElement>() {
                    @Override
                    public void _onNext(JsonElement jsonElement) {
                        // The SMS response is parsed with the base presenter's Gson into
                        // SmsCodeBean for the UI.
                        ui.onCodeSuccess(g.fromJson(jsonElement.toString(), SmsCodeBean.class));
                    }

                    @Override
                    public void _onError(String message) {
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
