package com.ixberix.yingji.api.cmstop;

/**
 * Subscription (CmsTop) endpoints; what each returns is chosen by the "modules" parameter.
 */
public class CmsTopUrl {

    public static String COMMON_URL_HEAD = "http://cmstop.news.portal.example/api/app/";

    public static String COMMON_URL_CNWEST = "http://cmstop.mobile.news.portal.example/api/app/";
    //订阅首页
    public static String GET_HOME = COMMON_URL_HEAD + "home";
    //我的订阅
    public static String GET_MY = COMMON_URL_HEAD + "my";
    //地区列表
    public static String GET_AREA = COMMON_URL_HEAD + "area";
    //地区下的订阅号
    public static String GET_AREA_LIST = COMMON_URL_HEAD + "areaList";
}
