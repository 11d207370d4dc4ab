/*
 * Builds the SDK authentication request from the app key, the package name and the fixed sdkName
 * "live", posts it to the auth path, and parses the reply as a Result carrying a String.
 */
package com.cydarex.clientsdk.services;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.cydarex.clientsdk.bean.Result;
import com.cydarex.clientsdk.utils.QLog;

/**
 * Sdk服务类 <br/>
 */
public class SdkService extends BaseService {

    public static final String JAVA_DOMAIN = "https://api.sdkvendor.example";

    public static Result<String> sdkAuth(String appKey, String packageName) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("appKey", appKey);
        jsonObject.put("packageName", packageName);
        jsonObject.put("sdkName", "live");
        String url = JAVA_DOMAIN + "/cloud/sdk/auth";
        QLog.d("getPushList=%s", url);
        // The empty subclass captures Result<String> for parsing.
        return postJsonRequest(url, jsonObject, new TypeReference<Result<String>>() {
        });
    }
}
