/*
 * Opens channel pages built from JSON channel descriptions and checks what each kind of channel
 * renders from the server's answers: the recommend list with its dislike popup, an H5 channel in a
 * WebView, and the topic, city and county lists. host parses the JSON with Gson into a ChannelBean
 * and starts ChannelNewsActivity with it as the "channel" extra. The tests vary id,
 * newsClassTypeId and subNewsClassTypeId to reach the different pages. served returns the last
 * request on a path through LivePublishTest.last.
 */
package com.ixberix.yingji.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ixberix.yingji.live.LivePublishTest.texts;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.ixberix.yingji.R;
import com.ixberix.yingji.ServerTest;
import com.ixberix.yingji.bean.ChannelBean;
import com.ixberix.yingji.live.LivePublishTest;
import com.ixberix.yingji.module.home.news.ChannelNewsActivity;
import com.ixberix.yingji.stub.StubRequest;
import com.tencent.smtt.sdk.WebView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LegacyChannelTest extends ServerTest {

    /** The channel's page (ChannelBean.getFragment()) in the activity that hosts it. */
    private FragmentActivity host(String channelJson) {
        ChannelBean channel = new Gson().fromJson(channelJson, ChannelBean.class);
        return Robolectric.buildActivity(ChannelNewsActivity.class, new Intent().putExtra("channel", channel)).setup().get();
    }

    /**
     * Reads only the latest request on the path, so call it after an await has seen that request's
     * answer take effect.
     */
    private StubRequest served(String path) {
        return LivePublishTest.last(server, path);
    }

    @Test
    public void recommendAndDislike() throws Exception {
        FragmentActivity page = host("{\"id\":1,\"newsClassName\":\"推荐\"}");
        await(() -> texts(page).contains("森林防火宣传进社区"));
        List<String> shown = texts(page);
        assertTrue(shown.contains("全省应急管理工作会议召开"));
        assertTrue(shown.contains("西安发布寒潮蓝色预警"));
        // This title belongs to a row that must not be shown on the first page.
        assertFalse(shown.contains("宝鸡开展山洪灾害演练"));

        RecyclerView list = page.findViewById(R.id.rv_common);
        // Child 1 is the second laid-out row; its iv_lose button opens the reasons popup, which is
        // found as the application shadow's latest PopupWindow.
        list.getChildAt(1).findViewById(R.id.iv_lose).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView reasons = popup.getContentView().findViewById(R.id.rv_lose);
        // Picks the second reason, then confirms with tv_ok; the row then disappears, and the
        // feedback request carries newsId 3002 and feedback 4002.
        reasons.getChildAt(1).findViewById(R.id.tv_lose).performClick();
        popup.getContentView().findViewById(R.id.tv_ok).performClick();
        await(() -> !texts(page).contains("西安发布寒潮蓝色预警"));
        assertEquals("3002", served("newsFeedback").param("newsId"));
        assertEquals("4002", served("newsFeedback").param("feedback"));
    }

    @Test
    public void h5ChannelLoadsItsPage() throws Exception {
        FragmentActivity page = host("{\"id\":31,\"newsClassName\":\"融媒\",\"newsClassTypeId\":11}");
        WebView web = page.findViewById(R.id.wv_common);
        // Waits until the WebView has a URL. The request for id 31 precedes it, and the URL must
        // carry the readmode=day and font=sys query parameters.
        await(() -> web.getUrl() != null);
        assertEquals("31", served("getNewsClassDetailV2").param("id"));
        assertEquals("http://news.portal.example/h5/channel31.html?readmode=day&font=sys", web.getUrl());
    }

    @Test
    public void topicCityAndCountyRows() throws Exception {
        FragmentActivity topics = host("{\"id\":6,\"newsClassName\":\"专题\"}");
        await(() -> texts(topics).contains("安全生产月专题"));

        // A city channel (type 2) also requests banners by its class id and shows weather text
        // alongside its news rows.
        FragmentActivity city = host("{\"id\":21,\"newsClassName\":\"宝鸡\",\"newsClassTypeId\":2}");
        await(() -> texts(city).contains("宝鸡：城区燃气管网排查"));
        assertTrue(texts(city).contains("多云"));
        assertEquals("21", served("getBannerListByClassId").param("newsclassid"));

        // A county channel uses type 12 with sub-type 5 and lists the county names among its rows.
        FragmentActivity county = host("{\"id\":41,\"newsClassName\":\"广电\",\"newsClassTypeId\":12,\"subNewsClassTypeId\":5}");
        await(() -> texts(county).contains("广电：应急广播村村响"));
        assertTrue(texts(county).contains("户县"));
    }
}
