/*
 * Holds the app's shared keys, codes and fixed values: preference keys, analytics event names and
 * parameter keys, fragment tags, share image paths, request codes, and five theme colours with the
 * Theme enum built from them. The colour ints are looked up from resources through
 * ProjectApplication.getInstance() when the class is first initialized, so Constants or Theme must
 * not be touched before the application instance exists. A few fields are non-final statics and
 * act as process-wide shared state rather than constants.
 */
package com.ixberix.yingji.constant;

import android.support.v4.content.ContextCompat;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;

import java.io.Serializable;

/**
 * Constants
 */

public class Constants {
    /**
     * 声明隐私协议
     */
    public static final String PRIVACY_POLICY = "is_ok";
    public static final String USER_ID_KEY = "USER_ID_KEY";
    public static final String MODE_KEY = "night_mod_bool";
    public static final String THEME_COLOR_KEY = "themeColor";
    /**
     * Each colour is resolved once, at class initialization, and the stored int does not change
     * afterwards. Theme copies these same ints, so loading Theme also forces this lookup.
     */
    public static final int THEME_COLOR_BLUE = ContextCompat.getColor(ProjectApplication.getInstance(), R.color.t3b89ff);
    public static final int THEME_COLOR_RED = ContextCompat.getColor(ProjectApplication.getInstance(), R.color.td33a31);
    public static final int THEME_COLOR_GREEN = ContextCompat.getColor(ProjectApplication.getInstance(), R.color.t1abc9c);
    public static final int THEME_COLOR_QING = ContextCompat.getColor(ProjectApplication.getInstance(), R.color.t2eafc4);
    public static final int THEME_COLOR_DEEP = ContextCompat.getColor(ProjectApplication.getInstance(), R.color.t0b3070);



    /**
     * Non-final and 0 until some code assigns it, so a reader cannot assume a measured height is
     * already present.
     */
    public static int STATUS_BAR_HEIGHT = 0;

    /**
     * Also non-final. It starts at 100 and is one value shared by every reader in the process.
     */
    public static int TEXT_ZOOM = 100;
    public static final String SITE_ID = "124";
    /**
     * Unlike FILE_CHOOSER_RESULT_CODE and REQUEST_WRITE, this request code is not final, so it can
     * be reassigned at runtime.
     */
    public static int REQUEST_LOGIN = 901;
    /**
     * 简单主题
     */
    public enum Theme implements Serializable {
        /**
         * Each constant pairs a display label with one of the THEME_COLOR ints above. The
         * declaration order is the ordinal order, so reordering changes ordinal() and the order of
         * values().
         */
        BLUE("主题蓝", THEME_COLOR_BLUE),
        RED("主题红", THEME_COLOR_RED),
        GREEN("主题绿", THEME_COLOR_GREEN),
        QING("主题青", THEME_COLOR_QING),
        DEEP("主题深", THEME_COLOR_DEEP);

        private String mName;
        private int mColor;
        Theme(String name, int color) {
            mName = name;
            mColor = color;
        }
        public String getName() {
            return mName;
        }
        public int getColor() {
            return mColor;
        }
    }

    /**
     * RECOMMEND_DETAILS_FRAGMENT
     */
    public static final String RECOMMEND_DETAILS_FRAGMENT = "RecommendDetailsFragment";
    public static final String NEWS_DETAIL_ACTIVITY = "newsDetailActivity";
    public static final String RADIO_FRAGMENT = "radioFragment";
    public static final String VIDEO_FRAGMENT = "videoFragment";
    public static final String LIVE_FRAGMENT = "liveFragment";

    /**
     * 公共分享图片地址
     */
    public static final String COMMON_SHARE_PIC_SINA = "http://yjt.shaanxi.gov.cn/sxsyjglt/html/public/vi_logo.jpg";
    public static final String COMMON_SHARE_PIC_PATH = "http://yjt.shaanxi.gov.cn/sxsyjglt/html/public/vi_logo.jpg";


    /**
     * 字体大小
     */
    public static final String SP_FONT_SIZE_KEY = "font-size";
    /**
     * The values are the display labels themselves, so any code comparing strings against these
     * constants depends on this exact text.
     */
    public static final String SP_FONT_SIZE_SMALL = "小";
    public static final String SP_FONT_SIZE_BIG = "大";
    public static final String SP_FONT_SIZE_MIDDLE = "中";
    public static final String SP_FONT_SIZE_DEFAULT = "默认";

    public static final String SP_FONT_TYPE_KEY = "font-type";
    public static final String SP_FONT_TYPE_KEY_SYSTEM = "系统默认";
    public static final String SP_FONT_TYPE_KEY_SYST = "思源宋体";

    /**
     * 详情页字体大小
     */
    public static final String SP_DETAILS_FONT_SIZE_KEY = "details-font-size";

    /**
     * 接收到新消息提醒
     */
    public static final String SP_PUSH_SWITCH = "push-switch";

    /**
     * Every event name and event key below is a string equal to its own field name.
     */
    public static final String EVENT_NAME_UI_VISIT = "EVENT_NAME_UI_VISIT";

    public static final String EVENT_NAME_MODULE_VISIT = "EVENT_NAME_MODULE_VISIT";

    public static final String EVENT_NAME_SUB_CHANNEL = "EVENT_NAME_SUB_CHANNEL";

    public static final String EVENT_NAME_LIKE_NEWS = "EVENT_NAME_LIKE_NEWS";

    public static final String EVENT_NAME_COLLECT_NEWS = "EVENT_NAME_COLLECT_NEWS";

    public static final String EVENT_NAME_SHARE_INFO = "EVENT_NAME_SHARE_INFO";

    public static final String EVENT_NAME_READ_NEWS = "EVENT_NAME_READ_NEWS";
    public static final String EVENT_NAME_VIDEO_FINISH = "EVENT_NAME_VIDEO_FINISH";
    public static final String EVENT_NAME_VIDEO_WATCH = "EVENT_NAME_VIDEO_WATCH";

    public static final String EVENT_KEY_UI_NAME = "EVENT_KEY_UI_NAME";

    public static final String EVENT_KEY_MODULE_NAME = "EVENT_KEY_MODULE_NAME";

    public static final String EVENT_KEY_CHANNEL_NAME = "EVENT_KEY_CHANNEL_NAME";

    public static final String EVENT_KEY_PLAT_NAME = "EVENT_KEY_PLAT_NAME";

    public static final String EVENT_KEY_NEWS_TITLE = "EVENT_KEY_NEWS_TITLE";
    public static final String EVENT_KEY_NEWS_URL = "EVENT_KEY_NEWS_URL";
    public static final String EVENT_KEY_VIDEO_URL = "EVENT_KEY_VIDEO_URL";

    public static final String EVENT_KEY_CHANNEL_ID = "EVENT_KEY_CHANNEL_ID";

    public static final String EVENT_KEY_NEWS_ID = "EVENT_KEY_NEWS_ID";

    public static final String POST_DEVICEN_INFO = "post_devicen_info";
    public static final int FILE_CHOOSER_RESULT_CODE = 111;
    public static final int REQUEST_WRITE = 9001;
}
