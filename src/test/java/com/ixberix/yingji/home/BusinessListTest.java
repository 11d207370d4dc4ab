/*
 * Opens the 部门动态 tab on the main screen, taps one of its buttons, and checks the YeWuActivity that
 * starts. The query page must refresh its list and open a service page's URL from a row. The
 * consultations page must load a further page on scroll and open YeWuMoreActivity from its more
 * link.
 */
package com.ixberix.yingji.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.module.media.yewu.YeWuActivity;
import com.ixberix.yingji.module.media.yewu.YeWuMoreActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

public class BusinessListTest extends YjScreens {

    /**
     * The button is only looked up after awaiting it, because the tab's content appears after the
     * click. ll_c opens the query page and ll_z opens the consultations.
     */
    private YeWuActivity openBusiness(int button) throws Exception {
        Activity main = main();
        view(main, "部门动态").performClick();
        await(() -> main.findViewById(button) != null);
        main.findViewById(button).performClick();
        return next(main, YeWuActivity.class);
    }

    @Test
    public void businessQueryRefreshesAndOpensAServicePage() throws Exception {
        YeWuActivity page = openBusiness(R.id.ll_c);
        await(() -> view(page, "许可证查询") != null);
        ((SmartRefreshLayout) page.findViewById(R.id.sp)).autoRefresh();
        // Two requests to the query index are expected: the first load plus the one made by
        // autoRefresh.
        await(() -> served("/api/fw/cxfw/index.shtml").size() == 2);
        tapRow(page, "许可证查询");
        assertEquals("http://service.agency.example/fw/15577/100055.shtml",
                shadowOf(page).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void consultationsLoadMoreAndShowAll() throws Exception {
        YeWuActivity page = openBusiness(R.id.ll_z);
        await(() -> view(page, "如何申请安全培训") != null);
        RecyclerView list = listOf(page, "如何申请安全培训");
        scrollToEnd(list);
        // Scrolling to the end must load a further page, bringing the list to 12 rows.
        await(() -> list.getAdapter().getItemCount() == 12);
        page.findViewById(R.id.rl_more).performClick();
        YeWuMoreActivity more = next(page, YeWuMoreActivity.class);
        await(() -> view(more, "个人如何举报隐患") != null);
    }
}
