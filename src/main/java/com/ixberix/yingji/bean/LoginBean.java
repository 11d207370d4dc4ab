package com.ixberix.yingji.bean;

/**
 * Console (hotline) account returned by the login call. token_id and token sign the later
 * console requests.
 */
public class LoginBean {

    private String uid;

    private String nickname;

    private String avatar;

    private String token_id;

    private String token;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getToken_id() {
        return token_id;
    }

    public String getToken() {
        return token;
    }
}
