/*
 * Holds the fixed addresses of the content platform and service agency endpoints as public static
 * strings, each written out whole with no shared base. Two of them contain brace-delimited
 * segments, {CID} in the comment list address and {_ID} in the favorites address, which stay
 * literal text unless a caller substitutes them before a request.
 */
package com.ixberix.yingji.api;

public class CNYJUrl {
	//***********************************************************************************
	//从网络 获取列表
	//***********************************************************************************
	public static String GET_YJ_LIST = "http://content.platform.example/front/contents";

	//***********************************************************************************
	//从网络 获取搜索列表
	//***********************************************************************************
	public static String GET_SEARCH = "http://content.platform.example/front/search/advances";

	//***********************************************************************************
	//从网络 获取微信列表
	//***********************************************************************************
	public static String GET_YJ_WEI_LIST = "http://admin.platform.example/";

	//从网络 获取评论
	public static String GET_COMMENT = "http://content.platform.example/front/contents/{CID}/comments";
	//从网络 提交评论
	public static String ADD_COMMENT = "http://content.platform.example/front/comments";

	/**
	 * Shares the agency host and the api/ prefix with GET_YJ_YEWU below; both end in an
	 * index.shtml page.
	 */
	public static String GET_YJ_CLASS = "http://service.agency.example/api/app/index.shtml";
	//服务
	public static String GET_YJ_YEWU = "http://service.agency.example/api/fw/cxfw/index.shtml";
	//收藏
	public static String ADD_COLLECT = "http://content.platform.example/front/member/favorites/content/{_ID}";
}
