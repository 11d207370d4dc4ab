/*
 * Posts a feedback title and content to the message-board endpoint and reports the outcome to a
 * FeenBackUi. Parameters start from the base presenter's getParams map, and the request passes
 * through its transform before subscribing. Any reply body counts as success; its content is not
 * read.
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

public class FeenBackPresenter extends BasePresenterCml<FeenBackUi> {

    public FeenBackPresenter(FeenBackUi ui, Context mContext) {
        super(ui, mContext);
    }

    public void sub(String title, String content) {
        Map<String, Object> params = getParams();
        params.put("content", content);
        params.put("siteID", "124");
        params.put("title", title);
        transform(RetrofitTools.getInstance().getService("http://api.backend.example/")
                .postCommon("front/messageboard/70/message", params)).subscribe(new DefaultSubscriber<JsonElement>() {
            @Override
            public void _onNext(JsonElement jsonElement) {
                ui.onSuccess();
            }

            @Override
            public void _onError(String s) {
                ui.fail(s);
            }

            // A re-login reply fails the submission, clears the authorize cookies and the stored
            // login, posts LogoutEvent, and opens LoginActivity, in that order.
            @Override
            public void reLogin(String message) {
                ui.fail(message);
                ShareSDK.removeCookieOnAuthorize(true);
                // The login is cleared before LogoutEvent is posted, so subscribers already see no
                // current login.
                ProjectApplication.setCurrentLoginBean(null);
                EventBus.getDefault().post(new LogoutEvent());
                IntentUtil.startIntent(mContext, LoginActivity.class);
            }
        });
    }
}
