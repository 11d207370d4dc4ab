/*
 * Wraps each server feature of the app in one static method that turns arguments into a parameter
 * map and sends it through the shared HttpManager singleton. Most methods return a Gson-parsed
 * bean directly, so the caller waits for the request; a few take an HttpCallBack and return at
 * once. Two backends are used: CNWestUrl endpoints reply in ResultBean and usually take page/size
 * paging, while CNYJUrl endpoints reply in YJResultBean, and their list requests use
 * pageIndex/pageSize. Many requests also carry the logged-in user's id when a user exists, plus
 * the value from ProjectApplication.getDeviceId_2(), so results can depend on login state at call
 * time.
 */
package com.ixberix.yingji.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.bean.BroadcastCountyBean;
import com.ixberix.yingji.bean.ChannelBean;
import com.ixberix.yingji.bean.ChannelHtmlDetailBean;
import com.ixberix.yingji.bean.CommentBean;
import com.ixberix.yingji.bean.CountyBean;
import com.ixberix.yingji.bean.MineDataBean;
import com.ixberix.yingji.bean.NewsDetailBean;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.bean.NewsRecommendBean;
import com.ixberix.yingji.bean.RandomCodeBean;
import com.ixberix.yingji.bean.ResultBean;
import com.ixberix.yingji.bean.TopicDetailBean;
import com.ixberix.yingji.bean.UserBean;
import com.ixberix.yingji.bean.VideoBean;
import com.ixberix.yingji.bean.VideoChannelBean;
import com.ixberix.yingji.bean.WeatherBean;
import com.ixberix.yingji.bean.YJCommentPageListBean;
import com.ixberix.yingji.bean.YJListBean;
import com.ixberix.yingji.bean.YJMainClassBean;
import com.ixberix.yingji.bean.YJNewsPublishClassBean;
import com.ixberix.yingji.bean.YJPageBean;
import com.ixberix.yingji.bean.YJRecommendFirstBean;
import com.ixberix.yingji.bean.YJResultBean;
import com.ixberix.yingji.bean.YjClassBean;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obvitra.common.http.HttpCallBack;
import net.obvitra.common.http.HttpManager;
import net.obvitra.common.util.Md5Util;
import net.obvitra.common.util.PreferencesUtil;

import org.json.JSONObject;

/**
 * All members are static and keep no state of their own; each call reads the current user, device
 * id and preferences from ProjectApplication afresh.
 */
public class CNWestApi {

    /*
     * 获取栏目列表
     */
    public static ResultBean<List<ChannelBean>> getNewsChannels() throws IOException {
        // A null parameter map sends the request with no query parameters; ChannelBean.LIST_TYPE
        // tells the parser to build a ResultBean wrapping a list.
        ResultBean<List<ChannelBean>> result = HttpManager.getInstance().getSync(CNWestUrl.GET_NEWS_CLASS,
                null, ChannelBean.LIST_TYPE);
        return result;
    }

    /*
     * 获取鹰笛栏目列表
     */
    public static ResultBean<List<YjClassBean>> getYJChannels() throws IOException {
        // Reads the same CNYJUrl.GET_YJ_CLASS endpoint as getYJMainChannels but parses it as a
        // ResultBean list; the two methods differ only in the target type.
        ResultBean<List<YjClassBean>> result = HttpManager.getInstance().getSync(CNYJUrl.GET_YJ_CLASS,
                null, YjClassBean.LIST_TYPE);
        return result;
    }

    /*
     * 获取鹰笛主栏目列表
     */
    public static YJMainClassBean getYJMainChannels() throws IOException {
        // Unlike most methods here, the reply is parsed straight into YJMainClassBean rather than
        // into a ResultBean or YJResultBean envelope.
        YJMainClassBean result = HttpManager.getInstance().getSync(CNYJUrl.GET_YJ_CLASS,
                null, YJMainClassBean.TYPE);
        return result;
    }

    /**
     * 获取市州固定栏目列表---广播电视用的
     */
    public static ResultBean<List<ChannelBean>> getCityChannels() throws IOException {
        Map<String,Object> params=new HashMap<>();
        // Fixed typeid "2" selects which channel set GET_NEWS_CLASS returns; getNewsClassListData
        // sends the same endpoint with a caller-chosen typeid.
        params.put("typeid","2");
        UserBean user = ProjectApplication.getCurrentUser();
        // userId is sent only when someone is logged in; anonymous calls still send deviceId, so
        // the server gets a device identity either way.
        if (user!=null){
            params.put("userId",user.getUserId());
        }
        params.put("deviceId",ProjectApplication.getDeviceId_2());
        ResultBean<List<ChannelBean>> result = HttpManager.getInstance().getSync(CNWestUrl.GET_NEWS_CLASS,
                params, ChannelBean.LIST_TYPE);
        return result;
    }

    /**
     * 获取视频栏目列表
     */
    public static ResultBean<List<VideoChannelBean>> getVideoChannels() throws IOException {
        ResultBean<List<VideoChannelBean>> result =HttpManager.getInstance().getSync(CNWestUrl.GET_VIDEO_CLASS,
                null, VideoChannelBean.LIST_TYPE);
        return result;
    }

    /*
     * 获取市州公众号listData
     */
    public static ResultBean<List<BroadcastCountyBean>> getNewsClassListData(String isspecialnews)throws Exception{
        Map<String,Object> params=new HashMap<>();
        // The argument goes out unchanged as typeid, so this is the general form of
        // getCityChannels with a different result bean.
        params.put("typeid",isspecialnews);
        UserBean user = ProjectApplication.getCurrentUser();
        if (user!=null){
            params.put("userId",user.getUserId());
        }
        params.put("deviceId",ProjectApplication.getDeviceId_2());
        ResultBean<List<BroadcastCountyBean>> result = HttpManager.getInstance().getSync(CNWestUrl.GET_NEWS_CLASS,
                params, new TypeToken<ResultBean<List<BroadcastCountyBean>>>(){}.getType());
        return result;
    }

    /**
     * 获取点播列表
     */
    public static ResultBean<List<NewsListBean>> getVideoLists(int Page,int clasId)throws IOException{
        Map<String,Object> params=new HashMap<>();
        // The class id is sent as liveClassId together with a fixed page size of ten.
        params.put("liveClassId",clasId);
        params.put("page", Page);
        params.put("size", "10");
        UserBean user = ProjectApplication.getCurrentUser();
        if (user!=null){
            params.put("userId",user.getUserId());
        }
        params.put("deviceId",ProjectApplication.getDeviceId_2());
        ResultBean<List<NewsListBean>> result =HttpManager.getInstance().getSync(CNWestUrl.GET_ONLINE_VIDEO_LIST,
                params, new TypeToken<ResultBean<List<NewsListBean>>>(){}.getType());
        return result;
    }

    /**
     * 提交浏览新闻
     */
    public static ResultBean readNews(String newsId,String traceId,String bhvAmt,String keyword) throws Exception{
        // Records a news view; traceId, bhvAmt and keyword are put as given, even when null or
        // empty, unlike getNewsDetail, which drops empty values.
        Map<String,Object> params=new HashMap<>();
        UserBean user = ProjectApplication.getCurrentUser();
        if (user!=null){
            params.put("userId",user.getUserId());
        }
        params.put("newsId",newsId);
        params.put("deviceId",ProjectApplication.getDeviceId_2());
        params.put("bhvAmt",bhvAmt);
        params.put("traceId",traceId);
        params.put("keyword",keyword);
        params.put("platform","android");
        // Form-encoded POST; ResultBean.TYPE parses the envelope without a typed payload.
        ResultBean result = HttpManager.getInstance().postSyncByForm(CNWestUrl.READ_NEWS,
                params, ResultBean.TYPE);
        return result;
    }

    /**
     * 获取新闻详情
     */
    public static ResultBean<NewsDetailBean> getNewsDetail(String newsId)throws Exception{
       // Delegates with empty traceId and bhvAmt, which the three-argument overload then leaves
       // out of the request.
       return getNewsDetail(newsId,"","");
    }

    /**
     * Each optional argument is added only when TextUtils.isEmpty is false, so null and "" both
     * mean the same thing: the key is absent from the form.
     */
    public static ResultBean<NewsDetailBean> getNewsDetail(String newsId,String traceId,String bhvAmt)throws Exception{
        Map<String,Object> params=new HashMap<>();
        UserBean user = ProjectApplication.getCurrentUser();
        if (user!=null){
            params.put("userId",user.getUserId());
        }
        if (!TextUtils.isEmpty(traceId)) {
            params.put("traceId", traceId);
        }
        if (!TextUtils.isEmpty(bhvAmt)) {
            params.put("bhvAmt", bhvAmt);
        }
        if (!TextUtils.isEmpty(newsId)){
            params.put("newsId", newsId);
        }
        params.put("deviceId",ProjectApplication.getDeviceId_2());
        ResultBean<NewsDetailBean> result = HttpManager.getInstance().postSyncByForm(CNWestUrl.GET_NEWS_DETAIL,
                params, NewsDetailBean.TYPE);
        return result;
    }

    /**
     * Same as the three-argument overload but can also request a page; page 0 or a negative value
     * leaves the page key out, so getNewsDetail(id, "", "", 0) sends the same form as
     * getNewsDetail(id).
     */
    public static ResultBean<NewsDetailBean> getNewsDetail(String newsId,String traceId,String bhvAmt,int page)throws Exception{
        Map<String,Object> params=new HashMap<>();
        UserBean user = ProjectApplication.getCurrentUser();
        if (user!=null){
            params.put("userId",user.getUserId());
        }
        if (!TextUtils.isEmpty(traceId)) {
            params.put("traceId", traceId);
        }
        if (!TextUtils.isEmpty(bhvAmt)) {
            params.put("bhvAmt", bhvAmt);
        }
        if (!TextUtils.isEmpty(newsId)){
            params.put("newsId", newsId);
        }
        // Only positive pages are sent; for example page 2 adds page=2 while page 0 adds nothing.
        if (page>0){
            params.put("page", page);
        }
        params.put("deviceId",ProjectApplication.getDeviceId_2());
        ResultBean<NewsDetailBean> result = HttpManager.getInstance().postSyncByForm(CNWestUrl.GET_NEWS_DETAIL,
                params, NewsDetailBean.TYPE);
        return result;
    }
    
    /**
     * 获取专题列表
     */
    public static ResultBean<List<NewsListBean>> getTopicList(int page) throws Exception {
        Map<String,Object> params=new HashMap<>();
        // Topic paging uses a one-based or zero-based page as the caller passes it; nothing here
        // converts it, and size is fixed at ten.
        params.put("page", page);
        params.put("size", "10");
        UserBean user = ProjectApplication.getCurrentUser();
        if (user!=null){
            params.put("userId",user.getUserId());
        }
        params.put("deviceId",ProjectApplication.getDeviceId_2());
        ResultBean<List<NewsListBean>> result = HttpManager.getInstance().postSyncByForm(CNWestUrl.GET_TOPIC_LIST, params,
                new TypeToken<ResultBean<List<NewsListBean>>>(){}.getType());
        return result;
    }
    
    /**
     * 获取某专题下的新闻列表
     */
    public static ResultBean<List<NewsListBean>> getTopicNews(int offset, String classId) throws Exception {
        Map<String,Object> params=new HashMap<>();
        params.put("topicClassId",classId);
        // The offset argument is sent under the page key without conversion, so callers must pass
        // a page number rather than an item offset.
        params.put("page", offset);
        params.put("size", "10");
        UserBean user = ProjectApplication.getCurrentUser();
        if (user!=null){
            params.put("userId",user.getUserId());
        }
        params.put("deviceId",ProjectApplication.getDeviceId_2());
        ResultBean<List<NewsListBean>> result = HttpManager.getInstance().postSyncByForm(CNWestUrl.GET_TOPIC_NEWS, params,
                new TypeToken<ResultBean<List<NewsListBean>>>(){}.getType());
        return result;
    }

    /**
     * 获取鹰笛信息列表数据
     */
    public static YJResultBean<YJPageBean> getYJList(int pageIndex,String classId) throws Exception {
        Map<String, Object> params = new HashMap<>();
        // YJ list requests carry a fixed siteID and ask for ten items per page ordered by sortType
        // Recent.
        params.put("siteID", "124");
        params.put("pageIndex",pageIndex);
        params.put("pageSize", "10");
        params.put("catalogID", classId);
        params.put("sortType", "Recent");

        // Only these two catalog ids add m=zyList; classId must be non-null because equals is
        // called on it directly.
        if (classId.equals("15633")||classId.equals("15634")){
            params.put("m","zyList");
        }
        YJResultBean<YJPageBean> result = HttpManager.getInstance().getSync(CNYJUrl.GET_YJ_LIST, params,
                new TypeToken<YJResultBean<YJPageBean>>(){}.getType());
        return result;
    }

    /**
     * 获取鹰笛业务菜单列表
     */
    public static YJResultBean<List<YJListBean>> getYJCXList() throws Exception {
        // Sends an empty, non-null parameter map, so no query parameters are added.
        Map<String, Object> params = new HashMap<>();
        YJResultBean<List<YJListBean>> result = HttpManager.getInstance().getSync(CNYJUrl.GET_YJ_YEWU, params,
                new TypeToken<YJResultBean<List<YJListBean>>>(){}.getType());
        return result;
    }

    /**
     * 鹰笛信息评论
     */
    public static void addYJComment(String Commentcontent, int ContentidVal, HttpCallBack callBack) throws Exception {
        // Posts the comment asynchronously; the result reaches the caller only through callBack,
        // and siteID here is an int rather than the string used by the YJ list calls.
        Map<String, Object> params = new HashMap<>();
        params.put("CmntContent", Commentcontent);
        params.put("ContentID", ContentidVal);
        params.put("siteID",124);
        HttpManager.getInstance().postAsyncByForm(CNYJUrl.ADD_COMMENT, params, callBack);
    }

    /**
     * 获取鹰笛微传播列表数据
     */
    public static YJResultBean<YJPageBean> getYJWeiList(int pageIndex, String classId) throws Exception {
        // Mirrors getYJList against GET_YJ_WEI_LIST, without sortType and with a different pair of
        // catalog ids that add m=zyList.
        Map<String, Object> params = new HashMap<>();
        params.put("siteID", "124");
        params.put("pageIndex",pageIndex);
        params.put("pageSize", "10");
        params.put("catalogID", classId);

        if (classId.equals("15644")||classId.equals("15645")){
            params.put("m","zyList");
        }
        YJResultBean<YJPageBean> result = HttpManager.getInstance().getSync(CNYJUrl.GET_YJ_WEI_LIST, params,
                new TypeToken<YJResultBean<YJPageBean>>(){}.getType());
        return result;
    }

    /**
     * 搜索鹰笛列表
     */
    public static YJResultBean<YJPageBean> SearchYJList(int pageIndex, String query, int type) throws Exception {
        // Search reuses the YJ paging keys; type is forwarded as given to choose what the server
        // searches.
        Map<String, Object> params = new HashMap<>();
        params.put("siteID", "124");
        params.put("query", query);
        params.put("type", type);
        params.put("pageIndex",pageIndex);
        params.put("pageSize", "10");
        YJResultBean<YJPageBean> result = HttpManager.getInstance().getSync(CNYJUrl.GET_SEARCH, params,
                new TypeToken<YJResultBean<YJPageBean>>(){}.getType());
        return result;
    }

    /*
     * 获取鹰笛推荐的标题列表
     */
    public static YJResultBean<List<YJRecommendFirstBean>> getYJRecommendList(String classId) throws Exception {
        // The classId argument is used as the request URL itself, not as a parameter.
        Map<String, Object> params = new HashMap<>();
        params.put("","15612");
        YJResultBean<List<YJRecommendFirstBean>> result = HttpManager.getInstance().getSync(classId, params,
                new TypeToken<YJResultBean<List<YJRecommendFirstBean>>>() {
                }.getType());
        return result;
    }

    /*
     * 获取鹰笛可发布信息的栏目列表
     */
    public static YJResultBean<List<YJNewsPublishClassBean>> getYJNewsPublishList(String classId) throws Exception {
        Map<String, Object> params = new HashMap<>();
        // As with getYJRecommendList, the argument is the full URL to fetch, and the map stays
        // empty.
        YJResultBean<List<YJNewsPublishClassBean>> result = HttpManager.getInstance().getSync(classId, params,
                new TypeToken<YJResultBean<List<YJNewsPublishClassBean>>>(){}.getType());
        return result;
    }


    /**
     * 获取专题、聚合专题详情html的模板
     */
    public static ResultBean<ChannelHtmlDetailBean> getHtmlChannelBean(String topicId)throws Exception{
        Map<String,Object> params = new HashMap<>();
        params.put("id", topicId);
        // readmode mirrors the app's current night-mode flag so the returned HTML template matches
        // the screen theme.
        if (!ProjectApplication.isInNightMode()) {
            params.put("readmode", "day");
        } else {
            params.put("readmode", "night");
        }
        // The font-type preference defaults to "系统默认" when unset, so a user who never chose a font
        // gets font=sys; any other stored value sends song.
        if (PreferencesUtil.getStringPreferences(ProjectApplication.getInstance(),"font-type","系统默认").equals("系统默认")){
            params.put("font","sys");
        }else {
            params.put("font","song");
        }
        UserBean user = ProjectApplication.getCurrentUser();
        if (user!=null){
            params.put("userId",user.getUserId());
        }
        params.put("deviceId",ProjectApplication.getDeviceId_2());
        // The reply carries the HTML template wrapped in ChannelHtmlDetailBean; it depends on the
        // theme and font chosen above.
        ResultBean<ChannelHtmlDetailBean> result = HttpManager.getInstance().postSyncByForm(CNWestUrl.GET_HTML_DETAIL,
                params, new TypeToken<ResultBean<ChannelHtmlDetailBean>>() {
                }.getType());
        return result;
    }

    /**
     * 分享新闻
     */
    public static ResultBean shareNews(String newsId,String bhvAmt,String userId,String token) throws Exception{
        Map<String,Object> params=new HashMap<>();
        // Unlike most methods, userId comes from the caller instead of the current user, and each
        // optional value is sent only when non-empty.
        if (!TextUtils.isEmpty(userId)){
            params.put("userId",userId);
        }
        if (!TextUtils.isEmpty(token)) {
            // The token argument is sent under the traceId key, and bhvAmt below is sent as
            // mediaType.
            params.put("traceId", token);
        }
        if (!TextUtils.isEmpty(newsId)){
            params.put("newsId", newsId);
        }
        if (!TextUtils.isEmpty(bhvAmt)) {
            params.put("mediaType", bhvAmt);
        }
        params.put("platform","android");
        params.put("deviceId",ProjectApplication.getDeviceId_2());
        ResultBean result = HttpManager.getInstance().postSyncByForm(CNWestUrl.GET_NEWS_CLASS,
                params, ResultBean.TYPE);
        return result;


    }

    /**
     * 收藏新闻
     */
    public static ResultBean collectNews(String newsId) throws Exception {
        // Collecting works without login: with no current user only deviceId and newsId are sent.
        Map<String,Object> params=new HashMap<>();
        UserBean user = ProjectApplication.getCurrentUser();
        if (user!=null){
            params.put("userId",user.getUserId());
        }
        params.put("deviceId",ProjectApplication.getDeviceId_2());
        params.put("newsId",newsId);
        ResultBean result = HttpManager.getInstance().postSyncByForm(CNWestUrl.ADD_NEWS_COLLECTION,
                params, ResultBean.TYPE);
        return result;
    }
    /**
     * 获赞新闻
     */
    public static ResultBean likeNews(String newsId) throws Exception {
        Map<String,Object> params=new HashMap<>();
        UserBean user = ProjectApplication.getCurrentUser();
        if (user!=null){
            params.put("userId",user.getUserId());
        }
        params.put("deviceId",ProjectApplication.getDeviceId_2());
        params.put("newsId",newsId);
        // Like and unlike responses are parsed with ResultBean.LIKE_TYPE rather than
        // ResultBean.TYPE, so their payload shape differs from the other actions.
        ResultBean result = HttpManager.getInstance().postSyncByForm(CNWestUrl.LIKE_NEWS,
                params, ResultBean.LIKE_TYPE);
        return result;
    }
    /**
     * 取消点赞新闻
     */
    public static ResultBean removeLikeNews(String newsId) throws Exception {
        Map<String,Object> params=new HashMap<>();
        UserBean user = ProjectApplication.getCurrentUser();
        if (user!=null){
            params.put("userId",user.getUserId());
        }
        params.put("deviceId",ProjectApplication.getDeviceId_2());
        params.put("newsId",newsId);
        ResultBean result = HttpManager.getInstance().postSyncByForm(CNWestUrl.LIKE_NEWS_CANCEL,
                params, ResultBean.LIKE_TYPE);
        return result;
    }

    /**
     * 获取登录的随机码
     */
    public static ResultBean<RandomCodeBean> getLoginRandomCode() throws IOException{
        // The returned RandomCodeBean supplies the values that login takes as ranCode and
        // sessionId.
        ResultBean<RandomCodeBean> result = HttpManager.getInstance().getSync(CNWestUrl.GET_RANDOM_CODE, null,
                new TypeToken<ResultBean<RandomCodeBean>>(){}.getType());
        return result;
    }

    /**
     * 登录
     */
    public static ResultBean<UserBean> login(String userName,String ranCode,String sessionId,String password,String inviteNum) throws Exception {
        Map<String,Object> params=new HashMap<>();
        params.put("userName",userName);
        params.put("sessionId",sessionId);
        // inviteNum must not be null, since equals is called on it; an empty string means no
        // invite code is sent.
        if (!inviteNum.equals("")){
            params.put("inviteNum",inviteNum);
        }
        // The password is hashed twice: MD5 of the password, with ranCode appended to that digest,
        // then MD5 of the combination; the plain password is never put in the map.
        String pwdmd5 = Md5Util.md5(Md5Util.md5(password) + ranCode);
        params.put("passWord",pwdmd5);
        UserBean user = ProjectApplication.getCurrentUser();
        if (user!=null){
            params.put("userId",user.getUserId());
        }
        params.put("deviceId",ProjectApplication.getDeviceId_2());
        ResultBean<UserBean> result = HttpManager.getInstance().postSyncByForm(CNWestUrl.LOGIN_URL,
                params, new TypeToken<ResultBean<UserBean>>(){}.getType());
        return result;
    }

    /**
     * 第三方登录
     */
    public static ResultBean<UserBean> thirdLogin(String uid,String type, String nickName,String facePicurl)throws Exception{
        Map<String,Object> params=new HashMap<>();
        // Third-party login sends the provider's uid, the provider type, nickname and avatar URL
        // as given; no current userId is attached.
        params.put("uid",uid);
        params.put("type",type);
        params.put("nickName",nickName);
        params.put("facePicurl",facePicurl);
        params.put("deviceId",ProjectApplication.getDeviceId_2());
        ResultBean<UserBean> result = HttpManager.getInstance().postSyncByForm(CNWestUrl.THIRD_LOGIN,
                params, new TypeToken<ResultBean<UserBean>>(){}.getType());
        return result;
    }

    /**
     * 短信登陆-----------或者------注册
     */
    public static ResultBean<UserBean> phoneLogin(String phoneNum,String InviteCode)throws Exception{
        Map<String,Object> params=new HashMap<>();
        params.put("phoneNum",phoneNum);
        // InviteCode must be non-null; "" leaves inviteNum out, matching the rule in login.
        if (!InviteCode.equals("")){
            params.put("inviteNum",InviteCode);
        }
        UserBean user = ProjectApplication.getCurrentUser();
        if (user!=null){
            params.put("userId",user.getUserId());
        }
        params.put("deviceId",ProjectApplication.getDeviceId_2());
        ResultBean<UserBean> result = HttpManager.getInstance().postSyncByForm(CNWestUrl.PHONELOGIN_URL,
                params, new TypeToken<ResultBean<UserBean>>(){}.getType());
        return result;
    }

    /**
     * 上传本地收藏
     */
    public static ResultBean upLoadLocalCollections(List<JsonObject> list)throws Exception{
        Map<String,Object> params=new HashMap<>();
        // The whole list is nested under collectList and sent as a JSON body rather than a form,
        // which lets the list keep its structure; null is passed for the extra headers.
        params.put("collectList",list);
        UserBean user = ProjectApplication.getCurrentUser();
        if (user!=null){
            params.put("userId",user.getUserId());
        }
        params.put("deviceId",ProjectApplication.getDeviceId_2());
        ResultBean result = HttpManager.getInstance().postSyncByJson(CNWestUrl.UPLOAD_COLLECTIONS,
                params,null, ResultBean.TYPE);
        return result;
    }


    /**
     * 获取收藏
     */
    public static ResultBean<List<NewsListBean>> getUserCollect(int page, int count) throws Exception {
        Map<String,Object> params=new HashMap<>();
        // getCurrentUser is called twice here, so the null check and the read each fetch the user
        // anew.
        if (ProjectApplication.getCurrentUser()!=null){
            params.put("userId", ProjectApplication.getCurrentUser().getUserId());
        }
        params.put("deviceId",ProjectApplication.getDeviceId_2());
        params.put("page", page);
        params.put("size", count);
        ResultBean<List<NewsListBean>> result = HttpManager.getInstance().getSync(CNWestUrl.GET_COLLECT_LIST,
                params, new TypeToken<ResultBean<List<NewsListBean>>>(){}.getType());
        return result;
    }

    /**
     * 删除收藏
     */
    public static ResultBean deleteUserCollections(List<Integer> ids) throws Exception {
        // Joins the ids with a trailing comma after each one; a null or empty list produces an
        // empty string.
        StringBuilder sb = new StringBuilder();
        if (ids != null) {
            for (Integer id : ids) {
                sb.append(id).append(",");
            }
        }
        // For ids [3, 7] the string "3,7," goes to the string overload, which trims the final
        // comma to "3,7".
        return deleteUserCollections(sb.toString());
    }

    /**
     * Accepts a comma-separated id list; id must be non-null because endsWith is called on it.
     */
    public static ResultBean deleteUserCollections(String id) throws Exception {
        Map<String,Object> params=new HashMap<>();
        UserBean user = ProjectApplication.getCurrentUser();
        if (user!=null){
            params.put("userId",user.getUserId());
        }
        params.put("deviceId",ProjectApplication.getDeviceId_2());
        // Removes only one trailing comma, so "3,7," becomes "3,7" while "3,7" is sent unchanged.
        if (id.endsWith(",")) {
            id = id.substring(0, id.length()-1);
        }
        params.put("newsIds",id);
        ResultBean result = HttpManager.getInstance().postSyncByForm(CNWestUrl.DELETE_NEWS_COLLECTION,
                params, ResultBean.TYPE);
        return result;
    }

    /**
     * 获取专题
     */
    public static ResultBean<TopicDetailBean> getTopicDetail(String topicId, String type) throws Exception {
        Map<String,Object> params=new HashMap<>();
        // The topic id is sent as topicid and the second argument is sent under the userId key.
        params.put("topicid", topicId);
        params.put("deviceId",ProjectApplication.getDeviceId_2());
        params.put("userId", type);
        ResultBean<TopicDetailBean> result = HttpManager.getInstance().postSyncByForm(CNWestUrl.GET_TOPIC_DETAIL, params,
                new TypeToken<ResultBean<TopicDetailBean>>(){}.getType());
        return result;
    }

    /**
     * 获取新闻评论列表
     */
    public static ResultBean<List<CommentBean>> getNewsComments(String newsId,int page) throws Exception {
        Map<String,Object> params=new HashMap<>();
        // Comment pages are requested ten at a time by POST form.
        params.put("newsId",newsId);
        if (ProjectApplication.getCurrentUser()!=null){
            params.put("userId",ProjectApplication.getCurrentUser().getUserId());
        }
        params.put("deviceId",ProjectApplication.getDeviceId_2());
        params.put("page",page);
        params.put("size",10);
        params.put("deviceId",ProjectApplication.getDeviceId_2());
        ResultBean<List<CommentBean>> result = HttpManager.getInstance().postSyncByForm(CNWestUrl.GET_NEWS_COMMENTS, params,
                CommentBean.LIST_TYPE);
        return result;
    }

    /**
     * 获取鹰笛新闻评论列表
     */
    public static YJResultBean<YJCommentPageListBean> getYJComments(String cId,int page) throws Exception {
        Map<String,Object> params=new HashMap<>();
        // The comment id is both sent as the CID parameter and substituted for the {CID}
        // placeholder in the URL template.
        params.put("CID",cId);
        params.put("deviceId",ProjectApplication.getDeviceId_2());
        params.put("pageIndex",page);
        params.put("pageSize",10);
        String nowurl = CNYJUrl.GET_COMMENT.replace("{CID}", cId);
        YJResultBean<YJCommentPageListBean> result = HttpManager.getInstance().getSync(nowurl, params,
                new TypeToken<YJResultBean<YJCommentPageListBean>>(){}.getType());
        return result;
    }

    /**
     * 添加鹰笛收藏
     */
    public static void addYJCollect(String Id, HttpCallBack callBack) throws Exception {
        Map<String,Object> params=new HashMap<>();
        // The id is substituted for the {_ID} placeholder; the map stays empty, and false and null
        // go as the fourth and fifth arguments of postAsyncByForm.
        String nowurl = CNYJUrl.ADD_COLLECT.replace("{_ID}", Id);
        HttpManager.getInstance().postAsyncByForm(nowurl, params, callBack,false,null);
    }

    /**
     * 删除鹰笛收藏
     */
    public static void deleteYJCollect(String Id, HttpCallBack callBack) throws Exception {
        Map<String,Object> params=new HashMap<>();
        // Builds its URL the same way as addYJCollect; the call differs by passing true as the
        // fourth argument of postAsyncByForm.
        String nowurl = CNYJUrl.ADD_COLLECT.replace("{_ID}", Id);
        HttpManager.getInstance().postAsyncByForm(nowurl, params, callBack,true,null);
    }

    /**
     * 获取评论回复列表
     */
    public static ResultBean<List<CommentBean>> getCommentReply(String commentId,int page) throws Exception {
        Map<String,Object> params=new HashMap<>();
        // Replies are fetched by the parent comment id, sent as hostCommentId, ten per page.
        params.put("hostCommentId",commentId);
        if (ProjectApplication.getCurrentUser()!=null){
            params.put("userId",ProjectApplication.getCurrentUser().getUserId());
        }
        params.put("deviceId",ProjectApplication.getDeviceId_2());
        params.put("page",page);
        params.put("size",10);
        ResultBean<List<CommentBean>> result = HttpManager.getInstance().postSyncByForm(CNWestUrl.GET_COMMENT_REPLY, params,
                CommentBean.LIST_TYPE);
        return result;
    }

    /**
     * 点赞评论
     */
    public static ResultBean likeComment(String newsId,String userId) throws Exception {
        Map<String,Object> params=new HashMap<>();
        // The caller supplies userId, and the first argument is sent as commentId despite its
        // name.
        params.put("userId",userId);
        params.put("commentId",newsId);
        params.put("deviceId",ProjectApplication.getDeviceId_2());
        ResultBean result = HttpManager.getInstance().postSyncByForm(CNWestUrl.LIKE_NEWS_COMMENTS,
                params, ResultBean.TYPE);
        return result;
    }

    /**
     * 提交评论
     */
    public static ResultBean submitComment(String newsId,String userId,String authorId,String parentId, String content,String devToken)throws Exception{
        Map<String,Object> params=new HashMap<>();
        params.put("newsId",newsId);
        params.put("userId",userId);
        // Content and devToken go as given; the token key carries the value that getToken fetches
        // for a user.
        params.put("comContent",content);
        params.put("token",devToken);
        // A reply fills both comParentid and hostCommentid with the same parent id; a top-level
        // comment omits both.
        if (!TextUtils.isEmpty(parentId)) {
            params.put("comParentid",parentId);
            params.put("hostCommentid",parentId);
        }
        params.put("deviceId",ProjectApplication.getDeviceId_2());
        // parUserId names the author being replied to and is left out when authorId is empty.
        if (!TextUtils.isEmpty(authorId)) {
            params.put("parUserId",authorId);
        }
        ResultBean result = HttpManager.getInstance().postSyncByForm(CNWestUrl.SUBMIT_COMMENT,
                params, ResultBean.TYPE);
        return result;
    }

    /**
     * 获取个人中心某人的devToken
     */
    public static ResultBean<String> getToken(String userId)throws IOException{
        Map<String,Object> params=new HashMap<>();
        params.put("userId",userId);
        params.put("deviceId",ProjectApplication.getDeviceId_2());
        // Parses the payload as a plain string token.
        ResultBean<String> result = HttpManager.getInstance().getSync(CNWestUrl.GET_USER_TOKEN, params,
                new TypeToken<ResultBean<String>>(){}.getType());
        return result;
    }

    /**
     * 获取评论
     */
    public static ResultBean<List<CommentBean>> getUserComment(String userId, int page)throws IOException{
        Map<String,Object> params=new HashMap<>();
        // Lists the comments of the given userId, not necessarily the logged-in user, ten per
        // page.
        params.put("userId", userId);
        params.put("page", page);
        params.put("size", 10);
        params.put("deviceId",ProjectApplication.getDeviceId_2());
        ResultBean<List<CommentBean>> result = HttpManager.getInstance().getSync(CNWestUrl.GET_USER_COMMENTS, params,
                CommentBean.LIST_TYPE);
        return result;
    }

    /**
     * Deletes a comment by id using a GET request; the current user's id is attached when logged
     * in.
     */
    public static ResultBean deleteComment(String id) throws IOException {
        Map<String,Object> params=new HashMap<>();
        params.put("id",id);
        UserBean user = ProjectApplication.getCurrentUser();
        if (user!=null){
            params.put("userId",user.getUserId());
        }
        params.put("deviceId",ProjectApplication.getDeviceId_2());
        ResultBean result = HttpManager.getInstance().getSync(CNWestUrl.DELETE_COMMENT, params,
                ResultBean.TYPE);
        return result;
    }

    /**
     * 验证短信码
     */
    public static boolean checkSmsCode(String code,String phone) throws Exception{
        // The phone number is formatted into the path of the SMS code-validation endpoint, so the
        // code is checked against that number.
        String url=String.format("https://api.sms.jpush.cn/v1/codes/%s/valid",phone);
        Map<String,String> header=new HashMap<>();
        // Both credentials are read from the app's manifest metadata, cast to String; a missing
        // entry is formatted into the text as "null".
        String authKey=(String) ProjectApplication.getInstance().getMetaData("JPUSH_APPKEY");
        String authSecret=(String)ProjectApplication.getInstance().getMetaData("JPUSH_MASTER");
        String dd=String.format("%s:%s",authKey,authSecret);
        // Builds an HTTP Basic credential: key and secret joined by a colon, UTF-8 encoded, then
        // Base64 with NO_WRAP so no line break ends up inside the header value.
        byte[] encodedAuthKey = Base64.encode(dd.getBytes("utf-8"), Base64.NO_WRAP);
        header.put("Authorization","Basic "+new String(encodedAuthKey,"utf-8"));
        Map<String,Object> params=new HashMap<>();
        params.put("code",code);
        UserBean user = ProjectApplication.getCurrentUser();
        if (user!=null){
            params.put("userId",user.getUserId());
        }
        params.put("deviceId",ProjectApplication.getDeviceId_2());
        // The result is only whether the HTTP response reports success; the body is not parsed,
        // and network errors propagate as exceptions.
        return HttpManager.getInstance().postSyncByJson(url,
                params,header).isSuccessful();
    }

    /**
     * 获取banner广告数据
     */
    public static ResultBean<List<NewsListBean>> getNewsBanner(String newsclassid) throws Exception {
        // The generic type is captured once into a local before the request and then passed to the
        // parser.
        Type type = new TypeToken<ResultBean<List<NewsListBean>>>() {
        }.getType();
        Map<String,Object> params=new HashMap<>();
        // Banners are requested per news class id, sent as newsclassid in lower case.
        params.put("newsclassid", newsclassid);
        UserBean user = ProjectApplication.getCurrentUser();
        if (user!=null){
            params.put("userId",user.getUserId());
        }
        params.put("deviceId",ProjectApplication.getDeviceId_2());
        ResultBean<List<NewsListBean>> result = HttpManager.getInstance().postSyncByForm(
                CNWestUrl.GET_BANNER, params, type);
        return result;
    }

    /*
     * 获取天气数据
     */
    public static void getWeatherData(String city, HttpCallBack httpCallBack) {
        Map<String,Object> params=new HashMap<>();
        params.put("city", city);
        UserBean user = ProjectApplication.getCurrentUser();
        if (user!=null){
            params.put("userId",user.getUserId());
        }
        params.put("deviceId",ProjectApplication.getDeviceId_2());
        // Asynchronous form of getWeatherData: the parsed reply goes to httpCallBack instead of
        // being returned.
        HttpManager.getInstance().postAsyncByForm(CNWestUrl.GET_WEATHER_INFO, params, httpCallBack);
    }

    /*
     * 获取天气数据
     */
    public static ResultBean<WeatherBean> getWeatherData(String city) throws Exception{
        Map<String,Object> params=new HashMap<>();
        params.put("city", city);
        UserBean user = ProjectApplication.getCurrentUser();
        if (user!=null){
            params.put("userId",user.getUserId());
        }
        params.put("deviceId",ProjectApplication.getDeviceId_2());
        // Synchronous twin of the callback overload; same endpoint and parameters, parsed into
        // WeatherBean.
        ResultBean<WeatherBean> result = HttpManager.getInstance().postSyncByForm(CNWestUrl.GET_WEATHER_INFO,
                params, new TypeToken<ResultBean<WeatherBean>>() {
                }.getType());
        return result;
    }

    /*
     * 获取市州列表数据
     */
    public static void getCountyListData(String areaid, HttpCallBack httpCallBack) {
        // The area id is appended to the URL by string concatenation without encoding, and this
        // variant sends no userId or deviceId.
        HttpManager.getInstance().getAsync(CNWestUrl.GET_COUNTY + "?areaid=" + areaid, httpCallBack);
    }

    /*
     * 获取市州列表数据
     */
    public static ResultBean<List<CountyBean>> getCountyListData(String areaid) throws Exception{
        Map<String,Object> params=new HashMap<>();
        // The blocking variant passes areaid through the parameter map and adds the usual user and
        // device ids.
        params.put("areaid", areaid);
        UserBean user = ProjectApplication.getCurrentUser();
        if (user!=null){
            params.put("userId",user.getUserId());
        }
        params.put("deviceId",ProjectApplication.getDeviceId_2());
        ResultBean<List<CountyBean>> result = HttpManager.getInstance().getSync(CNWestUrl.GET_COUNTY,
                params, new TypeToken<ResultBean<List<CountyBean>>>() {
                }.getType());
        return result;
    }

    /*
     * 获取个人信息界面数据
     */
    public static ResultBean<MineDataBean> getMineData()throws IOException{
        Map<String,Object> params=new HashMap<>();
        // Always asks for the first page of ten items with the modules value common:1.
        params.put("page", "1");
        params.put("pagesize", "10");
        params.put("modules","common:1");
        if (ProjectApplication.getCurrentUser()!=null){
            // memberid prefers the user's uid and falls back to userId when uid is null; userId is
            // also sent separately below.
            params.put("memberid",ProjectApplication.getCurrentUser().getUid()==null?ProjectApplication.getCurrentUser().getUserId():ProjectApplication.getCurrentUser().getUid());
        }
        params.put("type","android");
        UserBean user = ProjectApplication.getCurrentUser();
        if (user!=null){
            params.put("userId",user.getUserId());
        }
        params.put("deviceId",ProjectApplication.getDeviceId_2());
        ResultBean<MineDataBean> result = HttpManager.getInstance().getSync(CNWestUrl.GET_MINE_INFO,
                params, new TypeToken<ResultBean<MineDataBean>>() {
                }.getType());
        return result;
    }

    /**
     * 获取推荐视频详情列表
     */
    public static ResultBean<List<VideoBean>> getRecommendVideoDeatailsData(String path,int page,int size)throws IOException{
        Map<String,Object> params=new HashMap<>();
        // The path argument is sent as the id parameter, with caller-chosen page and size.
        params.put("page", page);
        params.put("size", size);
        params.put("id", path);
        UserBean user = ProjectApplication.getCurrentUser();
        if (user!=null){
            params.put("userId",user.getUserId());
        }
        params.put("deviceId",ProjectApplication.getDeviceId_2());
        ResultBean<List<VideoBean>> result =HttpManager.getInstance().getSync(CNWestUrl.G0ET_VIDEO_DETAIL,
                params, new TypeToken<ResultBean<List<VideoBean>>>() {
                }.getType());
        return result;
    }

    /**
     * 新闻反馈
     */
    public static ResultBean newsFeedBack(String newsid, String relation) throws Exception {
        Map<String, Object> params = new HashMap<>();
        UserBean user = ProjectApplication.getCurrentUser();
        if (user!=null){
            params.put("userId",user.getUserId());
        }
        params.put("deviceId",ProjectApplication.getDeviceId_2());
        // The relation argument is sent under the feedback key next to the news id.
        params.put("feedback", relation);
        params.put("newsId", newsid);
        ResultBean result = HttpManager.getInstance().postSyncByForm(CNWestUrl.NEWS_FEED_BACK,
                params, ResultBean.TYPE);
        return result;
    }

    /**
     * 获取个性化推荐
     */
    public static ResultBean<NewsRecommendBean> getPersonal(int page, String city) throws Exception {
        Map<String, Object> params = new HashMap<>();
        UserBean user = ProjectApplication.getCurrentUser();
        if (user!=null){
            params.put("userId",user.getUserId());
        }
        params.put("deviceId",ProjectApplication.getDeviceId_2());
        // Personalised recommendations are paged ten at a time and filtered by the given city
        // string.
        params.put("page", page);
        params.put("size", 10);
        params.put("city", city);
        ResultBean<NewsRecommendBean> result = HttpManager.getInstance().getSync(CNWestUrl.GET_PERSONAL,
                params, new TypeToken<ResultBean<NewsRecommendBean>>() {
                }.getType());
        return result;
    }

    /**
     * 设备基础信息
     */
    public static ResultBean deviceBaseInfo(Context context) throws Exception {
        Map<String, Object> params = new HashMap<>();
        // Device details go into their own map so they can be serialised into one JSON string.
        Map<String, Object> deviceParams = new HashMap<>();
        //屏幕显示的宽px
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // If the window service is unavailable, the metrics keep their default zero width and
        // height instead of failing.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(outMetrics);
        }
        deviceParams.put("w", outMetrics.widthPixels);
        //屏幕显示的高px
        deviceParams.put("h", outMetrics.heightPixels);
        //设备唯一标识
        deviceParams.put("k", ProjectApplication.getDeviceId_2());
        //设备的系统 Android
        deviceParams.put("o", "Android");
        //终端系统语言
        deviceParams.put("lang", context.getResources().getConfiguration().locale.getLanguage());
        //设备标识
        deviceParams.put("d", ProjectApplication.getDeviceId_2());
        // Throws PackageManager.NameNotFoundException if the package cannot be found, which leaves
        // through the method's throws Exception.
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        deviceParams.put("a", packageInfo.versionCode);
        deviceParams.put("n", packageInfo.versionName);
        //当前毫秒数
        deviceParams.put("t", System.currentTimeMillis());
        // The device map becomes a JSON object string; the t field differs on every call because
        // it is the current time in milliseconds.
        JSONObject object = new JSONObject(deviceParams);
        String deviceBaseInfo = object.toString();
        UserBean user = ProjectApplication.getCurrentUser();
        if (user != null) {
            params.put("userId", user.getUserId());
        }
        params.put("deviceId", ProjectApplication.getDeviceId_2());
        // The JSON text is sent as a single form field, so the server receives it as one string to
        // parse.
        params.put("deviceBaseInfo", deviceBaseInfo);

        ResultBean result = HttpManager.getInstance().postSyncByForm(CNWestUrl.DEVICE_BASE_INFO,
                params, ResultBean.TYPE);
        return result;
    }
}
