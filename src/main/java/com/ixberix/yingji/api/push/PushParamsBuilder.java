package com.ixberix.yingji.api.push;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.bean.UserBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Query parameters of a push request; starts with the member and device of the current user.
 */
public class PushParamsBuilder {

    private final Map<String, Object> mParams = new HashMap<>();

    public PushParamsBuilder() {
        if (ProjectApplication.getCurrentUser() != null) {
            mParams.put("memberid", memberId());
        }
        mParams.put("device_id", ProjectApplication.getDeviceId_2());
    }

    /**
     * The signed-in member as push requests name it: uid, or userId when uid is null. Null when no
     * one is signed in.
     */
    public static String memberId() {
        UserBean user = ProjectApplication.getCurrentUser();
        return user == null ? null : user.getUid() == null ? user.getUserId() : user.getUid();
    }

    public PushParamsBuilder put(String key, Object value) {
        mParams.put(key, value);
        return this;
    }

    public Map<String, Object> build() {
        return mParams;
    }
}
