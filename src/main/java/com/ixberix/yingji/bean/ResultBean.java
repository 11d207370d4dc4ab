package com.ixberix.yingji.bean;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Envelope of the CNWest server replies: {"code":..,"msg":..,"data":..}.
 * Code 101 means success, 103 no more data.
 */
public class ResultBean<T> {

    /**
     * Raw type: data is read as plain JSON values (maps, lists, strings, numbers).
     */
    public static final Type TYPE = new TypeToken<ResultBean>() {
    }.getType();
    /**
     * Reply of the like calls; callers cast getData() to NewsLikeBean.
     */
    public static final Type LIKE_TYPE = new TypeToken<ResultBean<NewsLikeBean>>() {
    }.getType();

    private int code;

    private String msg;

    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 101;
    }
}
