/*
 * Checks the home news lists on the main screen. The first test checks page loading on scroll
 * until the end toast. The second checks that the 微传播 channel switches between WeChat and Weibo
 * content. The last checks the error row shown when the content server answers 503, and that
 * tapping it retries.
 */
package com.ixberix.yingji.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixberix.yingji.LaunchApp;
import com.ixberix.yingji.R;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChannelListTest extends YjScreens {

    @Test
    public void listLoadsMorePageByPageUntilTheEnd() throws Exception {
        Activity main = main();
        RecyclerView list = listOf(main, "全省启动森林防火应急响应");
        assertNotNull(view(main, "应急广播体系建设成效显著"));
        // The row count is taken before scrolling so the wait below can expect exactly two more
        // rows from the next page.
        int rows = list.getAdapter().getItemCount();
        scrollToEnd(list);
        await(() -> list.getAdapter().getItemCount() == rows + 2);
        // The last request for catalog 15596 is the more load, and it asks for pageIndex 1.
        assertEquals("1", served("/front/contents").stream().filter(r -> "15596".equals(r.param("catalogID")))
                .reduce((a, b) -> b).get().param("pageIndex"));
        scrollToEnd(list);
        // A second scroll finds no more data and gets the 已经到底了 toast, while the rows already
        // loaded stay shown.
        await(() -> "已经到底了".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(view(main, "校园安全教育周活动启动"));
    }

    @Test
    public void weiChannelSwitchesBetweenWeChatAndWeibo() throws Exception {
        Activity main = main();
        view(main, "微传播").performClick();
        await(() -> view(main, "微信：冬季取暖安全提示") != null);
        main.findViewById(R.id.iv_weibo).performClick();
        await(() -> view(main, "微博：今日天气与出行提示。详情请阅读全文。") != null);
        // The last request under / must be for catalog 15644, the one loaded after tapping
        // iv_weibo.
        assertEquals("15644", served("/").get(served("/").size() - 1).param("catalogID"));
    }

    @Test
    public void failedListShowsTheNetErrorRowAndRetries() throws Exception {
        // Every /front/contents call on that host fails, so the list can only show its error row.
        server.route("content.platform.example", "/front/contents", r -> new MockResponse().setResponseCode(503));
        Activity main = LaunchApp.launch();
        await(() -> view(main, "网络不给力，点击重新加载") != null);
        int tries = served("/front/contents").size();
        ((View) view(main, "网络不给力，点击重新加载").getParent()).performClick();
        await(() -> served("/front/contents").size() > tries);
    }
}
