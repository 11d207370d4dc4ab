/*
 * Fetches one page of the current user's messages and hands it to the screen through
 * UserLeaveWordUi. Each call builds a signed parameter map and sends it through the shared
 * Retrofit service. The subscriber then routes each outcome: a parsed InformListBean goes to
 * onLeaveWord, an error message goes to fail, and an expired login triggers a full sign-out.
 */
package com.ixberix.yingji.module.mine.leaveword;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.bean.InformListBean;
import com.ixberix.yingji.bean.LoginBean;
import com.ixberix.yingji.eventbus.LogoutEvent;
import com.ixberix.yingji.httpcommon.AppMD5Util;
import com.ixberix.yingji.httpcommon.base.BasePresenterCml;
import com.ixberix.yingji.httpcommon.base.DefaultSubscriber;
import com.ixberix.yingji.httpcommon.http.RetrofitTools;
import com.ixberix.yingji.module.mine.usercenter.LoginActivity;
import com.google.gson.JsonElement;

import java.util.Map;

import net.obvitra.common.util.IntentUtil;

import org.greenrobot.eventbus.EventBus;

public class UserLeaveWordPresenter extends BasePresenterCml<UserLeaveWordUi> {
    public UserLeaveWordPresenter(UserLeaveWordUi ui, Context context) {
        super(ui, context);
    }

    /**
     * p is the zero-based page number from the activity. The page size is fixed at 10, which is
     * the step the activity's bottom-reach check advances by. The token id and token are read from
     * the current login bean.
     */
    public void getLeaveWord(int p) {
        LoginBean loginBean = ProjectApplication.getCurrentLoginBean();
        String currentTime = getSecondTime();
        Map<String, Object> map = getParams();
        map.put("m", "user_comment");
        map.put("action", "myList");
        map.put("k", loginBean.getToken_id());
        map.put("t", currentTime);
        // The secret hashes the login token followed by the same seconds string sent as t, so both
        // must come from this single getSecondTime call.
        map.put("secret", AppMD5Util.getMD5(loginBean.getToken() + currentTime));
        map.put("column_id", "2-5");
        map.put("p", p);
        map.put("pagesize", 10);
        transform(RetrofitTools.getInstance().getService("http://console.api.example/api/").getCommon("index.php", map)).subscribe(new DefaultSubscriber<JsonElement>() {

            @Override
            public void _onNext(JsonElement jsonElement) {
                InformListBean informListBean = gson.fromJson(jsonElement.toString(), InformListBean.class);
                ui.onLeaveWord(informListBean);
            }

            @Override
            public void _onError(String msg) {
                ui.fail(msg);
            }

            // On an expired login the screen is told first, so its loading indicator closes. Then
            // the share-login cookie is removed, the stored login cleared, a LogoutEvent posted
            // and the login screen opened.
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
