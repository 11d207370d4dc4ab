package com.ixberix.yingji.bean;

/**
 * First login step: the one-time token (salt for the password hash) and its id.
 */
public class LoginTokenBean {

    private String token_id;

    private String token;

    public String getToken_id() {
        return token_id;
    }

    public String getToken() {
        return token;
    }
}
