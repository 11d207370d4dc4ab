/*
 * Fetches hot-phone news pages from GET_HOT_PHONE_NEWS through the shared HttpManager, nine items
 * per page. The caller's callback receives the result.
 */
package com.ixberix.yingji.model;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.api.CNWestUrl;
import com.ixberix.yingji.module.home.news.hotphone.HotPhoneContract;

import java.util.HashMap;

import net.obvitra.common.http.HttpCallBack;
import net.obvitra.common.http.HttpManager;

public class HotPhoneModel implements HotPhoneContract.Model {

    /**
     * Reload always asks for page 1.
     */
    @Override
    public void refreshData(String cate, final HttpCallBack repoCallback) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("cate", cate);
        maps.put("page", 1);
        maps.put("size", 9);
        HttpManager.getInstance().getAsync(CNWestUrl.GET_HOT_PHONE_NEWS, maps, repoCallback, ProjectApplication.getInstance());
    }

    /**
     * Same request as refreshData, but with the page number chosen by the caller.
     */
    @Override
    public void getList(String cate, int page, HttpCallBack repoCallback) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("cate", cate);
        maps.put("page", page);
        maps.put("size", 9);
        HttpManager.getInstance().getAsync(CNWestUrl.GET_HOT_PHONE_NEWS, maps, repoCallback, ProjectApplication.getInstance());
    }
}
