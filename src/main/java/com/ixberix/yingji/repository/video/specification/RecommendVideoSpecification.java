/*
 * Describes a page of recommended videos, with the recommend URL as its symbol. At page 1 or
 * lower, the memory source can answer it from cache instead of the network.
 */
package com.ixberix.yingji.repository.video.specification;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.api.CNWestUrl;
import com.ixberix.yingji.bean.UserBean;

import java.util.HashMap;
import java.util.Map;

import net.obvitra.common.Specification;

public class RecommendVideoSpecification implements Specification {

    private String mRequestUrl = CNWestUrl.GET_RECOMMEND_VIDEO;
    private int mPageIndex;
    private int mPageSize;

    public RecommendVideoSpecification(int pageIndex, int pageSize) {
        this.mPageIndex = pageIndex;
        this.mPageSize = pageSize;
    }

    @Override
    public Map<String, Object> getParams() {
        HashMap<String, Object> params = new HashMap<>();
        // page must stay an int, since the memory source casts it when deciding whether to use the
        // cache.
        params.put("page", mPageIndex);
        params.put("size", mPageSize);
        UserBean user = ProjectApplication.getCurrentUser();
        // Anonymous users get no userId field, but deviceId is added either way.
        if (user != null) {
            params.put("userId", user.getUserId());
        }
        params.put("deviceId", ProjectApplication.getDeviceId_2());
        return params;
    }

    @Override
    public String getSymbol() {
        return mRequestUrl;
    }
}
