package com.cydarex.clientsdk.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class JsonAndObject {

    /**
     * 将对象转为json串
     *
     * @param list 对象
     * @return json字串
     * @throws InstantiationException 实例化
     * @throws IllegalAccessException 非法访问
     */
    public static String object2Json(Object list) throws InstantiationException, IllegalAccessException {
        // JSONArray.toJSONString serializes any object, not only lists.
        return JSONArray.toJSONString(list);
    }


    /**
     * 将json串转为对象
     *
     * @param json  json串
     * @param clazz 对象类
     * @return 对象
     */
    public static <T> T json2Object(String json, Class<T> clazz) {
        // The input must be a JSON object. It is parsed first and then converted to clazz.
        JSONObject jsonObject = JSON.parseObject(json);
        return JSONObject.toJavaObject(jsonObject, clazz);
    }

    /**
     * 将json串转为对象
     *
     * @param json          json串
     * @param typeReference 类型构造器
     * @return 对象
     */
    public static <T> T json2Object(String json, TypeReference<T> typeReference) {
        // A TypeReference keeps generic arguments such as Result<String>, which a plain Class
        // cannot carry.
        return JSON.parseObject(json, typeReference);
    }

    /**
     * 将json串转为对象列表
     *
     * @param json  json串
     * @param clazz 对象类
     * @return 对象
     */
    public static <T> List<T> json2Array(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }
}
