/*
 * Sends the account-cancellation request and routes the outcome to CancelUserUi. canelUser adds
 * the entered text as phone, plus the current user's uid, to the base parameters. It posts them
 * through RetrofitTools, wraps the call with transform and subscribes. A response calls
 * onCancelUser and an error calls fail. reLogin also drops the local session, posts LogoutEvent
 * and opens LoginActivity.
 */
package com.ixberix.yingji.module.mine.usercenter;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.eventbus.LogoutEvent;
import com.ixberix.yingji.httpcommon.base.BasePresenterCml;
import com.ixberix.yingji.httpcommon.base.DefaultSubscriber;
import com.ixberix.yingji.httpcommon.http.RetrofitTools;
import com.google.gson.JsonElement;

import java.util.Map;

import net.obvitra.common.util.IntentUtil;

import org.greenrobot.eventbus.EventBus;

public class CancelUserPresenter extends BasePresenterCml<CancelUserUi> {

    public CancelUserPresenter(CancelUserUi ui, Context context) {
        super(ui, context);
    }

    public void canelUser(String mail){
        Map<String, Object> params = getParams();
        params.put("phone", mail);
        // The uid comes from the current login bean, so a user must be logged in when this is
        // called.
        params.put("userId", ProjectApplication.getCurrentLoginBean().getUid());
        transform(RetrofitTools.getInstance().getService("https://console.service.example/api/")
                .postCommon("index.php?m=closeAccount", params)).
                subscribe(new DefaultSubscriber<JsonElement>() {
                    @Override
                    public void _onNext(JsonElement nbaGamesBean) {
                        ui.onCancelUser();
                    }

                    @Override
                    public void _onError(String message) {
                        ui.fail(message);
                    }

                    @Override
                    public void reLogin(String message) {
                        // fail runs first, so the activity's loading dialog is dismissed before
                        // the login screen opens.
                        ui.fail(message);
                        ShareSDK.removeCookieOnAuthorize(true);
                        ProjectApplication.setCurrentLoginBean(null);
                        EventBus.getDefault().post(new LogoutEvent());
                        IntentUtil.startIntent(mContext, LoginActivity.class);
                    }
                });
    }
}
