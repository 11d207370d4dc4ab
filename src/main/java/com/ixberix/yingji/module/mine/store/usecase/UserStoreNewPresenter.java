/*
 * Fetches one page of the user's favorites from the backend and hands the parsed result to a
 * UserStoreUi. Request parameters start from the base presenter's getParams map, and the call runs
 * through its transform before subscribing. A reply that requires a new login clears the local
 * login state and opens LoginActivity.
 */
package com.ixberix.yingji.module.mine.store.usecase;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.bean.UserStoreNewBean;
import com.ixberix.yingji.eventbus.LogoutEvent;
import com.ixberix.yingji.httpcommon.base.BasePresenterCml;
import com.ixberix.yingji.httpcommon.base.DefaultSubscriber;
import com.ixberix.yingji.httpcommon.http.RetrofitTools;
import com.ixberix.yingji.module.mine.usercenter.LoginActivity;
import com.google.gson.JsonElement;

import java.util.Map;

import net.obvitra.common.util.IntentUtil;

import org.greenrobot.eventbus.EventBus;

public class UserStoreNewPresenter extends BasePresenterCml<UserStoreUi> {
    public UserStoreNewPresenter(UserStoreUi ui, Context mContext) {
        super(ui, mContext);
    }

    public void getFavorites(int pageIndex) {
        Map<String, Object> params = getParams();
        // Page size is fixed at 10. pageIndex is passed through as given, with no range check.
        params.put("pageIndex", pageIndex);
        params.put("pageSize", 10);
        params.put("siteID", "124");
        params.put("type", "Content");
        transform(RetrofitTools.getInstance().getService("http://api.backend.example/")
                .getCommon("front/member/favorites", params)).subscribe(new DefaultSubscriber<JsonElement>() {
            @Override
            public void _onNext(JsonElement jsonElement) {
                // The JSON element is turned back into text and parsed with g.fromJson into a
                // UserStoreNewBean before it reaches the view.
                ui.onFavorites(g.fromJson(jsonElement.toString(), UserStoreNewBean.class));
            }

            @Override
            public void _onError(String s) {
                ui.fail(s);
            }

            @Override
            public void reLogin(String s) {
                ui.fail(s);
                ShareSDK.removeCookieOnAuthorize(true);
                // Login state is cleared before LogoutEvent is posted, so subscribers that read it
                // already see no current login.
                ProjectApplication.setCurrentLoginBean(null);
                EventBus.getDefault().post(new LogoutEvent());
                IntentUtil.startIntent(mContext, LoginActivity.class);
            }
        });

    }


}
