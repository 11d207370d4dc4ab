/*
 * Decides whether a JSON response succeeded by checking that its code field equals 101. The string
 * overload parses first, so malformed text throws JSONException. Both JSON overloads read the code
 * with optInt, which yields 0 for a missing or non-numeric code, so such responses count as
 * failures.
 */
package net.obvitra.common.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析响应json数据
 */
public class ResponseUtil {
    private static final String KEY_OF_CODE = "code";
    private static final int SUCCESS_CODE = 101;

    /**
     * 根据响应code判断是否请求成功
     * @param responseResult 返回的数据
     * @return true为请求成功，否则为请求失败
     */
    public static boolean isSuccess(String responseResult) throws JSONException{
        return isSuccess(getJsonObj(responseResult).optInt(KEY_OF_CODE));
    }
    /**
     * 根据响应code判断是否请求成功
     * @param resultObj 响应数据Object
     * @return true为请求成功，否则为请求失败
     */
    public static boolean isSuccess(JSONObject resultObj) throws JSONException {
        return isSuccess(resultObj.optInt(KEY_OF_CODE));
    }

    public static JSONObject getJsonObj(String responseResult) throws JSONException{
        return new JSONObject(responseResult);
    }

    /**
     * 根据响应code判断是否请求成功
     * @param code code
     * @return true为请求成功，否则为请求失败
     */
    public static boolean isSuccess(int code){
        return code==SUCCESS_CODE;
    }

}
