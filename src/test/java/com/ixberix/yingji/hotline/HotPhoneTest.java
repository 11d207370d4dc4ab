/*
 * Tests the hotline channel (id 3) hosted in ChannelNewsActivity. Its first page has 9 rows, and
 * scrolling to the end loads page 2 for 11 rows. The tv_net tab switches the list, and a drawer
 * category replaces it and renames the tab. rows and scrollToEnd come from HotSearchTest and
 * HotlineTest; first returns the title of row 0.
 */
package com.ixberix.yingji.hotline;

import static com.ixberix.yingji.hotline.HotSearchTest.rows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixberix.yingji.R;
import com.ixberix.yingji.ServerTest;
import com.ixberix.yingji.bean.ChannelBean;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.module.home.news.ChannelNewsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HotPhoneTest extends ServerTest {

    static String first(View root) {
        // Casts row 0 to NewsListBean, so the list's first data entry must be a news row.
        return ((NewsListBean) rows(root).get(0)).getTitle();
    }

    @Test
    public void hotPhoneListsPageAndSwitchTabsAndDrawerCategories() throws Exception {
        // Gson parses leniently here, so the unquoted keys and single quotes are accepted.
        ChannelBean channel = new Gson().fromJson("{id:3,newsClassName:'热线'}", ChannelBean.class);
        View root = Robolectric.buildActivity(ChannelNewsActivity.class, new Intent().putExtra("channel", channel))
                .setup().get().findViewById(R.id.fl_container);
        await(() -> rows(root).size() == 9);
        assertEquals("西安地铁夜间加开班次回应", first(root));
        HotlineTest.scrollToEnd(root.findViewById(R.id.rv_common));
        // 9 rows plus the 2 from page 2 make 11, and the last request carries page=2.
        await(() -> rows(root).size() == 11);
        assertEquals("2", server.served().get(server.served().size() - 1).param("page"));

        root.findViewById(R.id.tv_net).performClick();
        await(() -> rows(root).size() == 3 && first(root).equals("网友投诉：小区物业乱收费"));
        root.findViewById(R.id.iv_right_menu).performClick();
        // The drawer's tv_new category leaves 2 rows, renames the tv_net tab and is requested with
        // cate=tousu.
        root.findViewById(R.id.main_right_drawer_layout).findViewById(R.id.tv_new).performClick();
        await(() -> rows(root).size() == 2 && first(root).equals("投诉举报：违规储存烟花爆竹"));
        assertEquals("投诉举报", ((TextView) root.findViewById(R.id.tv_net)).getText());
        assertEquals("tousu", server.served().get(server.served().size() - 1).param("cate"));
    }
}
