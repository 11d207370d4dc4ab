/*
 * Builds form parameters for each account request and posts them asynchronously through the shared
 * HttpManager, which hands the response to the caller's callback. Passwords are sent as MD5
 * digests, never as plain text.
 */
package com.ixberix.yingji.module.mine.usercenter.bindphone;

import android.text.TextUtils;

import com.ixberix.yingji.api.CNWestUrl;

import java.util.HashMap;

import net.obvitra.common.http.HttpCallBack;
import net.obvitra.common.http.HttpManager;
import net.obvitra.common.util.Md5Util;

public class BindPhoneModel implements BindPhoneContract.Model {
    @Override
    public void changeNickName(String uid, String userId, String text, HttpCallBack callBack) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("nickName", text);
        params.put("uid", uid);
        HttpManager.getInstance().postAsyncByForm(CNWestUrl.NEW_UP_DATE_USER_INFO, params, callBack);
    }

    @Override
    public void changePhoneNum(String uid, String userId, String phoneNum, String password, HttpCallBack callBack) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("phoneNum", phoneNum);
        params.put("uid", uid);
        // An empty or null password leaves passWord out of the form; this is how the bind flow
        // submits, since it passes null.
        if (!TextUtils.isEmpty(password)) {
            params.put("passWord", Md5Util.md5(password));
        }
        HttpManager.getInstance().postAsyncByForm(CNWestUrl.NEW_UP_DATE_PHONE, params, callBack);
    }

    /**
     * Uses the same endpoint as changeNickName but carries passWord instead of nickName; here the
     * password is always hashed.
     */
    @Override
    public void changePassword(String uid, String userId, String password, HttpCallBack callBack) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("uid", uid);
        params.put("passWord", Md5Util.md5(password));
        HttpManager.getInstance().postAsyncByForm(CNWestUrl.NEW_UP_DATE_USER_INFO, params, callBack);
    }

    /**
     * The request carries only the phone number.
     */
    @Override
    public void validatePhoneNum(String userId, String phoneNum, HttpCallBack callBack) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phoneNum", phoneNum);
        HttpManager.getInstance().postAsyncByForm(CNWestUrl.PHONE_EXIST, params, callBack);
    }
}
