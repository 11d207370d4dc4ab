/*
 * Generic response envelope for the server's JSON replies. status and code start at -1, so a field
 * the reply leaves out matches neither 1 nor 0 when BasePresenterCml.transform checks them.
 */
package com.ixberix.yingji.httpcommon.base;

/**
 * @Description: 项目基类
 */
public class BaseEntity<T> {
    public int status = -1;
    public int code = -1;
    public String message = "";
    public String mes = "";
    public T data;
    public int loginExpired;

    @Override
    public String toString() {
        return "BaseEntity{" +
                "status=" + status +
                ",code=" + code +
                ",mes=" + mes +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
