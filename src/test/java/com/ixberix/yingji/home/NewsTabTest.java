/*
 * Tests MainActivity's bottom tabs through the YjScreens helpers, which find shown text and filter
 * the requests served on a path. The first test counts catalog 15596 requests as the news tab is
 * tapped again. The other two open the government and emergency tabs and switch between their
 * channels.
 */
package com.ixberix.yingji.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.ixberix.yingji.R;

import org.junit.Test;

public class NewsTabTest extends YjScreens {

    @Test
    public void channelTabsShowAndReTapRefreshes() throws Exception {
        Activity main = main();
        assertNotNull(view(main, "推荐"));
        assertNotNull(view(main, "西安"));
        // A local channel must not be among the tabs.
        assertNull(view(main, "本地"));
        for (int tap = 1; tap <= 2; tap++) {
            main.findViewById(R.id.ll_news).performClick();
            // Launching already fetched catalog 15596 once, so tap 1 expects 2 requests and tap 2
            // expects 3. The count is copied into a local so the lambda can capture it.
            int expected = tap + 1;
            await(() -> served("/front/contents").stream().filter(r -> "15596".equals(r.param("catalogID"))).count() == expected);
            // Lets answers still in flight be shown before the next tap, so they are not mixed
            // into its count.
            settle();
        }
    }

    @Test
    public void governmentTabPagesItsChannelsAndShowsAnEmptyOne() throws Exception {
        Activity main = main();
        main.findViewById(R.id.ll_video).performClick();
        await(() -> view(main, "省政府常务会议研究应急工作") != null);
        // This channel's answer has no rows, so its page shows the empty placeholder.
        view(main, "通知公告").performClick();
        await(() -> view(main, "暂无数据") != null);
    }

    @Test
    public void emergencyTabIsReachedFromItsTabAndShowsGroups() throws Exception {
        Activity main = main();
        main.findViewById(R.id.ll_sub).performClick();
        await(() -> view(main, "应急动态") != null);
        view(main, "预警发布").performClick();
        await(() -> view(main, "寒潮黄色预警发布") != null);
    }
}
