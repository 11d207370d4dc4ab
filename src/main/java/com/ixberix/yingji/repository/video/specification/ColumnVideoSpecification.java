/*
 * Describes a page of videos for one column. The new column URL is its symbol, and the params
 * carry page, size, the column id as newsclassid, plus the user and device ids.
 */
package com.ixberix.yingji.repository.video.specification;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.api.CNWestUrl;
import com.ixberix.yingji.bean.UserBean;

import java.util.HashMap;
import java.util.Map;

import net.obvitra.common.Specification;

public class ColumnVideoSpecification implements Specification {

    private String mRequestUrl = CNWestUrl.GET_COLUMN_VIDEO_NEW;
    private int mPageIndex;
    private int mPageSize;
    private String mId;

    public ColumnVideoSpecification(int pageIndex, int pageSize, String id) {
        this.mPageIndex = pageIndex;
        this.mPageSize = pageSize;
        this.mId = id;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // page is boxed as an Integer, which the memory source casts back to int.
        params.put("page", mPageIndex);
        params.put("size", mPageSize);
        params.put("newsclassid", mId);
        UserBean user = ProjectApplication.getCurrentUser();
        // userId is sent only when someone is logged in; deviceId is always sent.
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
