/*
 * Loads pages of push history for the current user or device, ten per page. refreshData reuses
 * getList with page 1, so both build the same parameters.
 */
package com.ixberix.yingji.model.pushhistory;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.api.CNWestUrl;
import com.ixberix.yingji.bean.UserBean;
import com.ixberix.yingji.module.mine.push.PushHistoryContract;

import java.util.HashMap;

import net.obvitra.common.http.HttpCallBack;
import net.obvitra.common.http.HttpManager;

public class PushHistoryModel implements PushHistoryContract.Model {

    @Override
    public void refreshData(HttpCallBack httpCallBack) {
        // A refresh asks for the first page with the same parameters as getList.
        getList(1, httpCallBack);
    }

    @Override
    public void getList(int page, HttpCallBack httpCallBack) {

        HashMap<String, Object> formBody = new HashMap<>();
        formBody.put("page", page);
        formBody.put("size", 10);
        // Without a logged-in user, userId is left out and the request carries only page, size and
        // the device id.
        UserBean user = ProjectApplication.getCurrentUser();
        if (user != null) {
            formBody.put("userId", user.getUserId());
        }
        formBody.put("deviceId", ProjectApplication.getDeviceId_2());
        HttpManager.getInstance().getAsync(CNWestUrl.GET_PUSH_LIST, formBody, httpCallBack, ProjectApplication.getInstance());
    }
}
