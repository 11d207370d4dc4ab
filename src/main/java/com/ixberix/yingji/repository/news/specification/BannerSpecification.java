/*
 * Builds the banner request: the class id, the current user's id when someone is signed in, and
 * the device id. It sends no page, so the memory source's page-1 check never serves cached items
 * for it.
 */
package com.ixberix.yingji.repository.news.specification;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.api.CNWestUrl;
import com.ixberix.yingji.bean.UserBean;

import java.util.HashMap;

import net.obvitra.common.Specification;

public class BannerSpecification implements Specification {
    private String mClassId;

    public BannerSpecification(String classId) {
        mClassId = classId;
    }

    @Override
    public HashMap<String, Object> getParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("newsclassid", mClassId);
        UserBean currentUser = ProjectApplication.getCurrentUser();
        if (currentUser != null) {
            params.put("userId", currentUser.getUserId());
        }
        params.put("deviceId", ProjectApplication.getDeviceId_2());
        return params;
    }

    @Override
    public String getSymbol() {
        return CNWestUrl.GET_BANNER;
    }
}
