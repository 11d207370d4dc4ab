package com.ixberix.yingji.bean;

/**
 * Envelope of the YJ content platform replies (api/CNYJUrl): {"status":..,"data":..}.
 * Status 1 means success, as in the app's other "status" envelope (httpcommon BaseEntity).
 */
public class YJResultBean<T> {

    private int status;

    private T data;

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return status == 1;
    }
}
