/*
 * Describes one page of a news class for the news list URL; the remote and memory sources both
 * read its "newsclassid" and "page" keys.
 */
package com.ixberix.yingji.repository.news.specification;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.api.CNWestUrl;
import com.ixberix.yingji.bean.UserBean;

import java.util.HashMap;

import net.obvitra.common.Specification;

public class NewsSpecification implements Specification{

    private int mPageIndex;
    private int mPageSize;
    private String mClassId;

    public NewsSpecification( int pageIndex,int pageSize, String classId) {
        mPageIndex = pageIndex;
        mPageSize = pageSize;
        mClassId = classId;
    }

    @Override
    public HashMap<String, Object> getParams() {
        HashMap<String, Object> params = new HashMap<>();
        // The memory source returns cached items only when this is 1; for page 2 it returns null.
        params.put("page", mPageIndex);
        params.put("size", mPageSize);
        params.put("newsclassid", mClassId);
        UserBean currentUser = ProjectApplication.getCurrentUser();
        // userId is added only for a signed-in user, while deviceId is sent on every request.
        if(currentUser!=null) {
            params.put("userId", currentUser.getUserId());
        }
        params.put("deviceId", ProjectApplication.getDeviceId_2());/* 设备 id */

        return params;
    }

    @Override
    public String getSymbol() {
        return CNWestUrl.GET_NEWS;
    }
}
