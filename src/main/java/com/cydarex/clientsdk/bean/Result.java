package com.cydarex.clientsdk.bean;

/**
 * Reply of the SDK web services (parsed with fastjson). A negative code is set locally when the
 * request or the parsing failed, with msg telling why.
 */
public class Result<T> {

    private int code;

    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
