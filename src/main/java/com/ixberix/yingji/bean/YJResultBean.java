package com.ixberix.yingji.bean;

import com.google.gson.JsonSyntaxException;

import net.obvitra.common.util.Json2ObjUtil;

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

    /**
     * Whether a reply body is this envelope with status 1. A body that is not JSON, such as an
     * HTTP error page, counts as a failure.
     */
    public static boolean isSuccess(String body) {
        try {
            YJResultBean result = Json2ObjUtil.json2Obj(body, YJResultBean.class);
            return result != null && result.isSuccess();
        } catch (JsonSyntaxException e) {
            return false;
        }
    }
}
