/*
 * Logs a user in by running whichever LoginAction the request carries (account and password, phone
 * plus SMS code, or a third-party platform) and then doing shared post-login work. When the result
 * succeeds, the push alias is set to the user id, and the user is stored as the application's
 * current user only if they have a phone number. The whole ResultBean, successful or not, goes to
 * onSuccess, and only a thrown exception reaches onError. uploadData sends locally stored
 * collections to the server and refreshes the database and memory sources when that succeeds.
 */
package com.ixberix.yingji.module.mine.usercenter.usecase;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.api.CNWestApi;
import com.ixberix.yingji.bean.NewsDetailBean;
import com.ixberix.yingji.bean.RandomCodeBean;
import com.ixberix.yingji.bean.ResultBean;
import com.ixberix.yingji.bean.UserBean;
import com.ixberix.yingji.repository.newsdetail.NewsDetailDataSource;
import com.ixberix.yingji.repository.newsdetail.database.DBNewsDetailDataSource;
import com.ixberix.yingji.repository.newsdetail.memory.MemoryNewsDetailDataSource;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.UseCase;

public class UserLogin extends UseCase<UserLogin.RequestValues, UserLogin.ResponseValues> {
    /**
     * Database and in-memory news-detail sources, used only by uploadData.
     */
    private NewsDetailDataSource mDBSource = DBNewsDetailDataSource.getInstances();
    private NewsDetailDataSource mMemorySource = MemoryNewsDetailDataSource.getInstance();

    @Override
    protected void executeUseCase(RequestValues params) {
        ResultBean<UserBean> result;
        try {
            // A login that fails without throwing still falls through to onSuccess with that
            // result, so callers must check getResult().isSuccess().
            result = params.mAction.login();
            if (result.isSuccess()) {
                UserBean data = result.getData();
                JPushInterface.setAlias(ProjectApplication.getInstance(), data.getUserId(), null);
                // A user without a phone number is still returned to the caller but is not stored
                // as the current user.
                if (!TextUtils.isEmpty(data.getPhoneNum())) {
                    ProjectApplication.setCurrentUser(data);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            getUseCaseCallback().onError();
            return;
        }

        getUseCaseCallback().onSuccess(new ResponseValues(result));
    }

    private void uploadData() throws Exception {
        // Each collection becomes a JSON object holding only newsId and createtime, and an empty
        // list still calls the upload API.
        List<NewsDetailBean> collections = mDBSource.getCollections();
        List<JsonObject> beans = new ArrayList<>();
        for (NewsDetailBean collection : collections) {
            JsonObject obj = new JsonObject();
            obj.addProperty("newsId", collection.getId());
            obj.addProperty("createtime", collection.getCreateTime());
            beans.add(obj);
        }
        ResultBean result = CNWestApi.upLoadLocalCollections(beans);
        if (result.isSuccess()) {
            // Both sources are refreshed only after the server accepts the upload, and a failed
            // upload leaves local data as it was.
            mDBSource.refreshAll();
            mMemorySource.refreshAll();
        }
    }

    public static class CustomLoginAction implements LoginAction {
        private String mAccount;
        private String mPassword;
        private String mInvite;

        public CustomLoginAction(String account, String psw, String invite) {
            mAccount = account;
            mPassword = psw;
            mInvite = invite;
        }
        @Override public ResultBean<UserBean> login() throws Exception {
            // Login takes two steps: first fetch a random code and session id, then send them with
            // the credentials. On success the pair is copied onto the returned user.
            ResultBean<RandomCodeBean> loginRandomCode = CNWestApi.getLoginRandomCode();
            if (loginRandomCode.isSuccess()) {
                RandomCodeBean data = loginRandomCode.getData();
                ResultBean<UserBean> result = CNWestApi.login(mAccount, data.getRandomCode(), data.getSessionId(), mPassword, mInvite);
                if (result.isSuccess()) {
                    UserBean userData = result.getData();
                    userData.setRandomCode(data.getRandomCode());
                    userData.setSessionId(data.getSessionId());
                }
                return result;
            }
            // Reached when the random-code request fails, and UserLogin turns this exception into
            // onError.
            throw new IllegalStateException("random code request failed");
        }
    }


    public static class PhoneLoginAction implements LoginAction {
        private String mPhoneNum;
        private String mCheckCode;
        private String mUUid;
        private String mInviteNum;

        public PhoneLoginAction(String phoneNum, String checkCode, String uuid, String invitenum) {
            mPhoneNum = phoneNum;
            mCheckCode = checkCode;
            mUUid = uuid;
            mInviteNum = invitenum;
        }

        @Override
        public ResultBean<UserBean> login() throws Exception {
            // The SMS code is checked first. A wrong code throws, so phoneLogin, which takes only
            // the phone and invite number, is never called, and the use case reports onError.
            if (!isValidateCode()) {
                throw new IllegalStateException("invalid code");
            } else {
                return CNWestApi.phoneLogin(mPhoneNum, mInviteNum);
            }
        }

        private boolean isValidateCode() throws Exception{
            return CNWestApi.checkSmsCode(mCheckCode, mUUid);
        }
    }



    public static class ThirdLoginAction implements LoginAction{
        private String mPlatFrom;
        private String mUid;
        private String mName;
        private String mAvatar;

        public ThirdLoginAction(String platform, String uid, String name, String avatarUrl) {
            mPlatFrom = trans(platform);
            mUid = uid;
            mName = name;
            mAvatar = avatarUrl;
        }

        /**
         * Any platform name other than the Sina Weibo or QQ constants, null included, maps to
         * wechat.
         */
        private String trans(String platform) {
            if (TextUtils.equals(SinaWeibo.NAME, platform)) {
                return "weibo";
            } else if (TextUtils.equals(QQ.NAME, platform)) {
                return "qq";
            } else {
                return "wechat";
            }
        }

        @Override public ResultBean<UserBean> login() throws Exception {
            ResultBean<UserBean> result = CNWestApi.thirdLogin(mUid, mPlatFrom, mName, mAvatar);
            if (result.isSuccess()) {
                UserBean data = result.getData();
                // Flags the returned user as a third-party login, and failed results are returned
                // unchanged.
                data.setIsThirdLogin(true);
            }
            return result;
        }
    }

    /**
     * Performs one login request: it throws on a local or network failure and otherwise returns
     * the server's result, successful or not.
     */
    public interface LoginAction {
        ResultBean<UserBean> login() throws Exception;
    }

    public static final class RequestValues implements UseCase.RequestValues {
         private LoginAction mAction;
        public RequestValues(LoginAction action) {
            mAction = action;
        }
    }

    public static final class ResponseValues implements UseCase.ResponseValue {
        /**
         * Holds the whole result so callers can read both its success flag and its user data.
         */
        private ResultBean<UserBean> mUser;

        public ResponseValues(ResultBean<UserBean> user) {
            mUser = user;
        }

        public UserBean getUser() {
            return mUser.getData();
        }

        public ResultBean<UserBean> getResult() {
            return mUser;
        }
    }

}
