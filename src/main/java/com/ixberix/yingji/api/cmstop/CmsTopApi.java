/*
 * getNewsDetail asks the CmsTop head endpoint for modules content:1 with the content and member
 * ids, blocking on getSync and returning the open Response to the caller.
 */
package com.ixberix.yingji.api.cmstop;

import java.io.IOException;

import net.obvitra.common.http.HttpManager;

import okhttp3.Response;

public class CmsTopApi {

    /**
     * 订阅号文章详情：data 中含 content（文章）与 account（订阅号）
     */
    public static Response getNewsDetail(String id, String memberId) throws IOException {
        CmsTopParamsBuilder builder = new CmsTopParamsBuilder();
        builder.put("modules", "content:1");
        builder.put("contentid", id);
        builder.put("memberid", memberId);
        return HttpManager.getInstance().getSync(CmsTopUrl.COMMON_URL_HEAD, builder.build());
    }
}
