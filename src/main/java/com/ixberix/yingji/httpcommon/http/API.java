/*
 * Endpoint constants for the HTTP layer. Most entries are paths relative to BASE_URL or
 * YJ_BASE_URL. Several share index.php and tell operations apart only by their m and action query
 * parameters. IMAGEURL and the two policy pages are complete addresses rather than paths.
 */
package com.ixberix.yingji.httpcommon.http;

/**
 * HTTP接口
 */
public interface API {
    String BASE_URL = "http://admin.appserver.example/api/";
    String GET_SSPLIST = "index.php";
    String LOGIN = "index.php?m=user_login&action=sub";
    String REGISTER = "index.php?m=user_register";
    String LOGIN_TOKEN = "index.php?m=user_login&action=secret";
    String SUBMIT = "index.php?m=user_comment&action=sub";
    String USER_SMS = "index.php?m=user_sms";
    String CHANGE_PW = "index.php?m=change_pass";

    String GET_FAVORITES = "front/member/favorites";
    String MESSAGE_BOARD = "front/messageboard/70/message";
    String IMAGEURL = "http://admin.appserver.example/api/index.php?m=user_login&action=checkCode";
    String UPLOAD_FILE = "index.php?m=upload_file";

    String YJ_BASE_URL = "http://gateway.appserver.example/";
    String LEAVE_WORD = "index.php";

    String PRIVACYPOLICY_SXYJ = "http://portal.agency.example/site/html/public/privacyPolicy.html";
    String USERAGREEMENT = "http://portal.agency.example/site/html/public/userAgreement.html";


}
