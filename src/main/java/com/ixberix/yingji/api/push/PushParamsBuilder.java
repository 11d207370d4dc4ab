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
        UserBean user = ProjectApplication.getCurrentUser();
        if (user != null) {
            mParams.put("memberid", user.getUid() == null ? user.getUserId() : user.getUid());
        }
        mParams.put("device_id", ProjectApplication.getDeviceId_2());
    }

    public PushParamsBuilder put(String key, Object value) {
        mParams.put(key, value);
        return this;
    }

    public Map<String, Object> build() {
        return mParams;
    }
}
