/*
 * Holds the HTTP addresses of the news service's endpoints as static strings. Most are built by
 * appending an endpoint name to one of two private base addresses while the class is initialized.
 * Because both bases are declared before their users, each concatenation sees them already set;
 * moving a base below a user would bake the text "null" into that address. The concatenation runs
 * once, at class initialization, so assigning a new base later leaves the addresses already built
 * unchanged. A few addresses are written out whole rather than derived, and GET_MINE_INFO is
 * package-private while the rest are public.
 */
package com.ixberix.yingji.api;

public class CNWestUrl {

    /**
     * Base for most addresses below. Each address is this prefix followed directly by an endpoint
     * name, so the trailing slash is the only separator between them.
     */
    private static String COMMON_URL_HEAD = "http://news.portal.example/sxtoutiao/";
    /**
     * Base for the newer endpoints such as the county, weather and personal info addresses; its
     * trailing slash likewise separates it from each appended path.
     */
    private static String NEW_BASE_URL = "http://mobile.news.portal.example/api/v1/";

    /**
     * A complete address on the same host as COMMON_URL_HEAD but under a different path, so it is
     * not derived from either base.
     */
    public static String LOAD_PIC = "http://news.portal.example/sxtt/welcomepic_long/welcome.txt";
    /**
     * 用户相关的
     */
    //登录
    public static String LOGIN_URL = COMMON_URL_HEAD + "accountLogin";
    //第三方登录
    public static String THIRD_LOGIN = COMMON_URL_HEAD + "thirdLogin";
    //找回密码
    public static String FIND_USER_PASSWORD = COMMON_URL_HEAD + "findUserPassWord";
    //手机登陆
    public static String PHONELOGIN_URL = COMMON_URL_HEAD + "phoneLogin";
    // 获取验证码
    public static String GET_RANDOM_CODE = COMMON_URL_HEAD + "getRandomCode";
    //获取用户token
    public static String GET_USER_TOKEN = COMMON_URL_HEAD + "getUserToken";
    //发现界面
    public static String GET_DISCOVERY = COMMON_URL_HEAD + "getDiscoverData";
    //获取我的推送
    public static String GET_PUSH_LIST = COMMON_URL_HEAD + "getPushList";
    //获取我的收藏
    public static String GET_COLLECT_LIST = COMMON_URL_HEAD + "getCollectList";
    // 获取消息列表
    public static String GET_USER_MESSAGE_LIST = COMMON_URL_HEAD + "getUserMessageList";
    //反馈
    public static String FEEDBACK_URL = COMMON_URL_HEAD + "addUserReply";
    //更新用户信息
    public static String UP_DATE_USER_INFO = COMMON_URL_HEAD + "updateUserInfo";

    /**
     * Differs from UP_DATE_USER_INFO only by the v1/ segment inserted after the base, so the two
     * point at separate endpoints.
     */
    public static String NEW_UP_DATE_USER_INFO = COMMON_URL_HEAD + "v1/updateUserInfo";
    //绑定手机号
    public static String UP_DATE_PHONE = COMMON_URL_HEAD + "bindPhoneNum";

    /**
     * The same v1/ pattern as NEW_UP_DATE_USER_INFO, applied to the phone-binding endpoint above.
     */
    public static String NEW_UP_DATE_PHONE = COMMON_URL_HEAD + "v1/bindPhoneNum";
    //手机号是否存在
    public static String PHONE_EXIST = COMMON_URL_HEAD + "phoneExist";
    // 12345数据
    public static String GET_HOT_PHONE_NEWS = "http://mobile.news.portal.example/api/v1/getHotLineList";

    /**
     * Like several names below, the endpoint carries its version suffix in the name itself rather
     * than in a separate path segment.
     */
    public static String GET_NEWS_CLASS = COMMON_URL_HEAD + "getNewsClassListV4";
    public static String GET_HTML_DETAIL = COMMON_URL_HEAD + "getNewsClassDetailV2";

    public static String GET_VIDEO_CLASS = COMMON_URL_HEAD + "getLiveClassList";

    /**
     * Also spelled out in full on the NEW_BASE_URL host, independent of both bases.
     */
    public static String GET_ONLINE_VIDEO_LIST = "http://mobile.news.portal.example/api/v1/LiveList";

    public static String GET_SEARCH_NEWS = COMMON_URL_HEAD + "searchByKeyword";

    public static String GET_TOPIC_DETAIL = COMMON_URL_HEAD + "getTopicClassAndNewsListV2";

    public static String GET_TOPIC_LIST = COMMON_URL_HEAD + "getTopicListV3";

    public static String GET_TOPIC_NEWS = COMMON_URL_HEAD + "getTopicClassNewsList";

    public static String GET_VR_VIDEO = COMMON_URL_HEAD + "getVRPlayRate";

    public static String GET_WELCOME_NEWS = COMMON_URL_HEAD + "getWelcomeNewsV2";
    //获取版本信息
    public static String GET_UPDATE_INFO = COMMON_URL_HEAD + "getUpdateInfo";
    //获取新闻列表
    public static String GET_NEWS = COMMON_URL_HEAD + "getNewsListByClassIdV3";

    /**
     * Declared final, unlike most fields here, so this address cannot be reassigned at runtime.
     */
    public static final String GET_BANNER = COMMON_URL_HEAD + "getBannerListByClassId";
    //新闻详情
    public static String GET_NEWS_DETAIL = COMMON_URL_HEAD + "v1/getNewsDetailsV3";
    //收藏一个新闻
    public static String ADD_NEWS_COLLECTION = COMMON_URL_HEAD + "addCollect";
    //点赞
    public static String LIKE_NEWS = COMMON_URL_HEAD + "newsLike";
    //取消点赞
    public static String LIKE_NEWS_CANCEL = COMMON_URL_HEAD + "newsLikeCancel";
    //取消收藏一个新闻
    public static String DELETE_NEWS_COLLECTION = COMMON_URL_HEAD + "removeCollect";
    //同步收藏列表
    public static final String UPLOAD_COLLECTIONS = COMMON_URL_HEAD + "uploadCollectList";
    //获取视频栏目
    public static String GET_COLUMNS = COMMON_URL_HEAD + "getVideoClassList";
    //获取推荐视频
    public static String GET_RECOMMEND_VIDEO = COMMON_URL_HEAD + "getVideoRecommendListV2";
    //直播
    public static String GET_TV = COMMON_URL_HEAD + "getOnlineList";
    //获取电台数据
    public static String GET_RADIO_CHANNELS = COMMON_URL_HEAD + "getRadioList";
    //节目单
    public static String GET_TV_PROGRAMS = COMMON_URL_HEAD + "getOnlineMenuList";
    //电台节目单
    public static String GET_RADIO_PROGRAMS = COMMON_URL_HEAD + "getRadioMenuList";
    //获取栏目下的视频
    public static String GET_COLUMN_VIDEO = COMMON_URL_HEAD + "getBannerNewsListByClassId";
    //发表评论
    public static String SUBMIT_COMMENT = COMMON_URL_HEAD + "addComment";
    //删除评论
    public static String DELETE_COMMENT = COMMON_URL_HEAD + "removeComment";
    //查询个人的评论
    public static String GET_USER_COMMENTS = COMMON_URL_HEAD + "getUserCommentList";
    //查询文章的评论
    public static String GET_NEWS_COMMENTS = COMMON_URL_HEAD + "getNewsCommentListV2";
    //查询主持人的评论
    public static String GET_COMMENT_REPLY = COMMON_URL_HEAD + "getHostCommentList";
    //点赞评论
    public static String LIKE_NEWS_COMMENTS = COMMON_URL_HEAD + "commentLike";

    public static String HOT_FIX = "";

    //阅读统计
    public static String READ_NEWS = COMMON_URL_HEAD + "addNewsStatistics";
    //获取区县
    public static final String GET_COUNTY = NEW_BASE_URL + "news/AreaId";
    //天气接口
    public static String GET_WEATHER_INFO = NEW_BASE_URL + "getWeatherInfo";

    //获取个人信息
    static String GET_MINE_INFO = NEW_BASE_URL + "myinfo/MediaAndTool";

    /**
     * Built from COMMON_URL_HEAD with a V2 endpoint name; it is a separate address from the column
     * video endpoints below.
     */
    public static String G0ET_VIDEO_DETAIL = COMMON_URL_HEAD + "getVideoDetailV2";
    /**
     * Shares the base with GET_COLUMN_VIDEO but names a different endpoint, so the two lists are
     * fetched from separate addresses.
     */
    public static String GET_COLUMN_VIDEO_NEW = COMMON_URL_HEAD + "getVideoListByClassId";
    //文章反馈
    public static String NEWS_FEED_BACK = COMMON_URL_HEAD + "newsFeedback";
    //设备相关信息
    public static String DEVICE_BASE_INFO = COMMON_URL_HEAD + "deviceBaseInfo";
    //获取个人中心相关栏目菜单
    public static String GET_PERSONAL = COMMON_URL_HEAD + "getPersonal";
}
