/*
 * Holds two push endpoint URLs, both built once at class load from the same base address.
 */
package com.ixberix.yingji.api.push;

/**
 * Live-stream push address endpoints.
 */
public class PushUrl {

    private static String COMMON_URL_HEAD = "http://push.live.portal.example/api/";
    //推流地址列表
    public static String GET_PUSH_URL = COMMON_URL_HEAD + "getPushUrl";
    //创建推流地址
    public static String CREATE_PUSH = COMMON_URL_HEAD + "createPush";
}
