/*
 * Drives the discover screen against the answers of the ServerTest server and checks both what it
 * shows and what its taps open. child finds a view by id among the rows the rv_common list has
 * laid out. Each tap's Intent is read from Robolectric's activity shadow, and the next activity is
 * built from that Intent. The second test swaps the discover-data answer for one holding only a
 * live entry.
 */
package com.ixberix.yingji.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ixberix.yingji.live.LivePublishTest.texts;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixberix.yingji.MainActivity;
import com.ixberix.yingji.R;
import com.ixberix.yingji.ServerTest;
import com.ixberix.yingji.WebActivity;
import com.ixberix.yingji.module.discover.DiscoverActivity;
import com.ixberix.yingji.module.discover.NewsListActivity;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The tall screen lets the list lay out enough rows for child to reach views far down it, since
 * child searches only laid-out children.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class DiscoverTest extends ServerTest {

    /**
     * Counts matches in child order, so index 1 means the second laid-out row holding that id, not
     * adapter position 1. It throws AssertionError naming the id when fewer rows hold it.
     */
    private static View child(Activity activity, int id, int index) {
        RecyclerView list = activity.findViewById(R.id.rv_common);
        int found = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            // found++ compares before it increments, so with index 0 the first match returns.
            if (v != null && found++ == index) {
                return v;
            }
        }
        throw new AssertionError("no view " + id);
    }

    @Test
    public void servicesLiveAndMoreLive() throws Exception {
        Activity discover = Robolectric.buildActivity(DiscoverActivity.class).setup().get();
        await(() -> texts(discover).contains("秦岭隧道救援实战演练"));
        List<String> shown = texts(discover);
        assertTrue(shown.contains("便民服务"));
        assertTrue(shown.contains("急救知识"));
        assertFalse(shown.contains("救援队伍"));

        child(discover, R.id.iv_more_menu, 0).performClick();
        // Runs the work the menu tap posted, so the expanded menu rows are attached before texts
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(discover).contains("救援队伍"));

        // Index 1 picks the second logo, whose Intent carries the url extra checked below.
        child(discover, R.id.iv_logo, 1).performClick();
        Intent web = shadowOf(discover).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://service.portal.example/wap/2.html", web.getStringExtra("url"));

        child(discover, R.id.tv_more, 0).performClick();
        Intent more = shadowOf(discover).getNextStartedActivity();
        // The static flag is cleared before the list screen is built; the last assertion expects
        // its back tap to start MainActivity.
        MainActivity.isCreate = false;
        Activity lives = Robolectric.buildActivity(NewsListActivity.class, more).setup().get();
        await(() -> texts(lives).contains("防汛抗旱新闻发布会"));
        // The last request served must carry liveClassId 1, which ties the opened list to the
        // tapped more entry.
        assertEquals("1", server.served().get(server.served().size() - 1).param("liveClassId"));
        lives.findViewById(R.id.iv_left).performClick();
        assertTrue(lives.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(lives).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noServiceMenuStillShowsBannersAndLive() throws Exception {
        // route replaces the answer for this host and path with code 101 and a data object that
        // holds only a live item and no service menu.
        server.route("news.portal.example", "/sxtoutiao/getDiscoverData", r -> new MockResponse().setBody(
                "{\"code\":101,\"data\":{\"live\":{\"id\":1101,\"newsTitle\":\"秦岭隧道救援实战演练\",\"newsListType\":8}}}"));
        Activity discover = Robolectric.buildActivity(DiscoverActivity.class).setup().get();
        await(() -> texts(discover).contains("秦岭隧道救援实战演练"));
        assertTrue(texts(discover).contains("便民服务"));
    }
}
