package com.ixberix.yingji.home;

import android.app.Activity;

import com.ixberix.yingji.R;

import org.junit.Test;

public class GovEmergencyTabsTest extends YjScreens {

    @Test
    public void governmentTabPagesItsChannelsAndShowsAnEmptyOne() throws Exception {
        Activity main = main();
        main.findViewById(R.id.ll_video).performClick();
        await(() -> view(main, "省政府常务会议研究应急工作") != null);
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
