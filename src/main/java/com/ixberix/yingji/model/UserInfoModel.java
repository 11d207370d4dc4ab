/*
 * Sends user-profile changes as form posts through HttpManager, each method building its own field
 * map. Nickname and password changes both post to NEW_UP_DATE_USER_INFO, and the fields present
 * decide which value changes. Passwords go out as MD5 digests from Md5Util, never as the entered
 * text.
 */
package com.ixberix.yingji.model;

import android.text.TextUtils;

import com.ixberix.yingji.api.CNWestUrl;
import com.ixberix.yingji.module.mine.usercenter.userinfo.UserInfoContract;

import java.util.HashMap;

import net.obvitra.common.http.HttpCallBack;
import net.obvitra.common.http.HttpManager;
import net.obvitra.common.util.Md5Util;

public class UserInfoModel  implements UserInfoContract.Model {

    @Override
    public void changeNickName(String uid, String userId, String nickName,HttpCallBack httpCallBack) {
        HashMap<String,Object> maps = new HashMap<>();
        maps.put("userId",userId);
        maps.put("nickName",nickName);
        maps.put("uid",uid);

        HttpManager.getInstance().postAsyncByForm(CNWestUrl.NEW_UP_DATE_USER_INFO,maps,httpCallBack);
    }

    /**
     * The password is included, as an MD5 digest, only when one is given. With an empty or null
     * password, only userId, phoneNum and uid are sent.
     */
    @Override
    public void changePhoneNum(String uid, String userId, String phoneNum, String passWord,HttpCallBack httpCallBack) {
        HashMap<String,Object> maps = new HashMap<>();
        maps.put("userId",userId);
        maps.put("phoneNum",phoneNum);
        maps.put("uid",uid);
        if (!TextUtils.isEmpty(passWord)){
            maps.put("passWord", Md5Util.md5(passWord));
        }

        HttpManager.getInstance().postAsyncByForm(CNWestUrl.NEW_UP_DATE_PHONE,maps,httpCallBack);
    }

    /**
     * Posts uid, userId and the password digest to the same endpoint as the nickname change.
     */
    @Override
    public void changePassword(String uid, String userId, String passWord,HttpCallBack httpCallBack) {
        HashMap<String,Object> maps = new HashMap<>();
        maps.put("userId",userId);
        maps.put("uid",uid);
        maps.put("passWord", Md5Util.md5(passWord));

        HttpManager.getInstance().postAsyncByForm(CNWestUrl.NEW_UP_DATE_USER_INFO,maps,httpCallBack);
    }

    /**
     * Only phoneNum goes into the form posted to PHONE_EXIST.
     */
    @Override
    public void validatePhoneNum(String uid,String phoneNum,HttpCallBack httpCallBack) {
        HashMap<String,Object> maps = new HashMap<>();
        maps.put("phoneNum",phoneNum);

        HttpManager.getInstance().postAsyncByForm(CNWestUrl.PHONE_EXIST,maps,httpCallBack);
    }
}
