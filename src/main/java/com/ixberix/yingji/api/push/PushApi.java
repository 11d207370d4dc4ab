/*
 * Sends the two push-address requests synchronously and returns the raw Response. Each request
 * starts from a PushParamsBuilder that already holds memberid and device_id, adds its own fields,
 * and calls HttpManager on the calling thread.
 */
package com.ixberix.yingji.api.push;

import com.ixberix.yingji.module.home.issue.issuevideo.usecase.CreatePush;
import com.ixberix.yingji.module.home.issue.issuevideo.usecase.GetPushUrlData;

import java.io.IOException;

import net.obvitra.common.http.HttpManager;
import net.obvitra.common.indicator.Indicator;

import okhttp3.Response;

public class PushApi {

    /**
     * 获取推流地址列表：刷新时分页器回到第一页，加载更多时取分页器当前页
     */
    public static Response getPushUrl(GetPushUrlData.RequestValues values, Indicator indicator) throws IOException {
        // Only a plain refresh rewinds the indicator. This method never advances it, so a
        // load-more reads whatever page the indicator was last moved to.
        if (values.needRefresh && !values.isLoadMore) {
            indicator.resetIndex();
        }
        PushParamsBuilder builder = new PushParamsBuilder();
        // This replaces the memberid the builder took from the signed-in user, because the map
        // keeps one value per key.
        builder.put("memberid", values.memberId);
        builder.put("pageIndex", indicator.getCurrentIndex());
        builder.put("pageSize", 10);
        return HttpManager.getInstance().getSync(PushUrl.GET_PUSH_URL, builder.build());
    }

    /**
     * 创建推流地址
     */
    public static Response createPush(CreatePush.RequestValues values) throws IOException {
        PushParamsBuilder builder = new PushParamsBuilder();
        builder.put("name", values.name);
        return HttpManager.getInstance().postSyncByForm(PushUrl.CREATE_PUSH, builder.build());
    }
}
