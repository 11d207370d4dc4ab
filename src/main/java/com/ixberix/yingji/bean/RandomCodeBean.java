/*
 * Pairs a verification code with its session id; both are plain package-private strings with no
 * checks.
 */
package com.ixberix.yingji.bean;

/**
 * 验证码 的bean 类
 */

public class RandomCodeBean {

    String randomCode;

    public String getRandomCode() {
        return randomCode;
    }

    public void setRandomCode(String randomCode) {
        this.randomCode = randomCode;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    String sessionId;

}
