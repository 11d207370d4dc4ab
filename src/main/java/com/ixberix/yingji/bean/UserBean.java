package com.ixberix.yingji.bean;

import java.io.Serializable;

/**
 * Legacy (CNWest) account returned by the login calls. Serializable: it is passed as the
 * "userBean" extra. randomCode, sessionId and isThirdLogin are filled in by the app after login.
 */
public class UserBean implements Serializable {

    private String userId;

    /**
     * Id on the CmsTop side; null for accounts that have none, callers then use userId.
     */
    private String uid;

    private String userName;

    private String nickName;

    private String passWord;

    private String phoneNum;

    private String email;

    private String sex;

    /**
     * 1 when the phone number checked is already bound to an account.
     */
    private int isExist;

    private String randomCode;

    private String sessionId;

    private boolean isThirdLogin;

    public String getUserId() {
        return userId;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPassWord() {
        return passWord;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getEmail() {
        return email;
    }

    public String getSex() {
        return sex;
    }

    public int getIsExist() {
        return isExist;
    }

    public void setRandomCode(String randomCode) {
        this.randomCode = randomCode;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isThirdLogin() {
        return isThirdLogin;
    }

    public void setIsThirdLogin(boolean isThirdLogin) {
        this.isThirdLogin = isThirdLogin;
    }
}
