/*
 * Builds form parameters for the user's message list and for comment replies, and hands each
 * request to the shared HttpManager with the caller's callback. Results arrive only through that
 * callback. Each list request asks for pages of 10.
 */
package com.ixberix.yingji.model.message;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.api.CNWestUrl;
import com.ixberix.yingji.bean.UserBean;
import com.ixberix.yingji.module.mine.message.MessageContract;

import java.util.HashMap;

import net.obvitra.common.http.HttpCallBack;
import net.obvitra.common.http.HttpManager;

public class MessageModel implements MessageContract.Model {

    @Override
    public void refreshData(String token, HttpCallBack httpCallBack) {
        HashMap<String, Object> formBody = new HashMap<>();
        formBody.put("userId", token);
        formBody.put("size", 10);
        HttpManager.getInstance().getAsync(CNWestUrl.GET_USER_MESSAGE_LIST, formBody, httpCallBack, ProjectApplication.getInstance());
    }

    @Override
    public void getList(String userId, int page, HttpCallBack httpCallBack) {

        HashMap<String, Object> formBody = new HashMap<>();
        formBody.put("page", page);
        formBody.put("userId", userId);
        formBody.put("size", 10);
        // A logged-in user's id overwrites the userId argument put above, so the argument is sent
        // only when no user is logged in.
        UserBean user = ProjectApplication.getCurrentUser();
        if (user != null) {
            formBody.put("userId", user.getUserId());
        }
        // This list request always carries the device id, whether or not a user is logged in.
        formBody.put("deviceId", ProjectApplication.getDeviceId_2());
        HttpManager.getInstance().getAsync(CNWestUrl.GET_USER_MESSAGE_LIST, formBody, httpCallBack, ProjectApplication.getInstance());
    }

    @Override
    public void replySomeone(String token, String newsId, String replyUserId, String content, String pid, HttpCallBack httpCallBack) {
        HashMap<String, Object> formBody = new HashMap<>();

        // With no logged-in user, the reply is posted without userId and carries the device id and
        // token instead.
        UserBean user = ProjectApplication.getCurrentUser();
        if (user != null) {
            formBody.put("userId", user.getUserId());
        }
        formBody.put("deviceId", ProjectApplication.getDeviceId_2());
        formBody.put("parUserId", replyUserId);
        formBody.put("token", token);
        formBody.put("newsId", newsId);
        formBody.put("comContent", content);
        formBody.put("comParentid", pid);
        // Unlike the list calls, this one posts the fields as a form.
        HttpManager.getInstance().postAsyncByForm(CNWestUrl.SUBMIT_COMMENT, formBody, httpCallBack, ProjectApplication.getInstance());
    }

}
