/*
 * Requests one page of the list from a fixed backend endpoint and hands the result back to the
 * fragment. getSSPPList adds list parameters to the base params, runs the call through transform
 * and subscribes. On success it parses an InformListBean and passes page != 0 as the load-more
 * flag. Errors go to fail, and reLogin also clears the login state, posts a logout event and opens
 * the login screen.
 */
package com.ixberix.yingji.module.hotline;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.bean.InformListBean;
import com.ixberix.yingji.eventbus.LogoutEvent;
import com.ixberix.yingji.httpcommon.base.BasePresenterCml;
import com.ixberix.yingji.httpcommon.base.DefaultSubscriber;
import com.ixberix.yingji.httpcommon.http.RetrofitTools;
import com.ixberix.yingji.module.mine.usercenter.LoginActivity;
import com.google.gson.JsonElement;

import java.util.Map;

import net.obvitra.common.util.IntentUtil;

import org.greenrobot.eventbus.EventBus;

public class InformListPresenter extends BasePresenterCml<InformListUi> {

    public InformListPresenter(InformListUi o, Context context) {
        super(o, context);
    }

    public void getSSPPList(final int page) {
        Map<String, Object> param = getParams();
        param.put("m", "list");
        param.put("action", "app");
        param.put("cate", "yjt_suishoupai");
        // page is zero-based and each page asks for 10 rows.
        param.put("p", page);
        param.put("pagesize", "10");

        transform(RetrofitTools.getInstance().getService("http://console.news-backend.example/api/")
                .getCommon("index.php", param)).
                subscribe(new DefaultSubscriber<JsonElement>() {
                    @Override
                    public void _onNext(JsonElement t) {
                        // The JSON is turned back into a string and parsed into the bean. The next
                        // line assumes ui is an InformListFragment, and page != 0 tells it to
                        // append rather than replace.
                        InformListBean listBean = gson.fromJson(t.toString(), InformListBean.class);
                        ((InformListFragment) ui).showListData(listBean.getList(), page != 0);
                    }

                    @Override
                    public void _onError(String msg) {
                        ui.fail(msg);
                    }

                    @Override
                    public void reLogin(String msg) {
                        // fail runs first, so paging and loading state are reset before the
                        // session is cleared.
                        ui.fail(msg);
                        ShareSDK.removeCookieOnAuthorize(true);
                        ProjectApplication.setCurrentLoginBean(null);
                        EventBus.getDefault().post(new LogoutEvent());
                        IntentUtil.startIntent(mContext, LoginActivity.class);
                    }
                });
    }
}
