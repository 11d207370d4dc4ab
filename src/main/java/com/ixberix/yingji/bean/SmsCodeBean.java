package com.ixberix.yingji.bean;

/**
 * Reply of the SMS code request: t is the wait in seconds before another code may be asked for.
 */
public class SmsCodeBean {

    private int t;

    public int getT() {
        return t;
    }
}
