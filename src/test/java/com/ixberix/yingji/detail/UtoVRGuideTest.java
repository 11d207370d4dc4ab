/*
 * Sets news 8005's vrStartTime on the fake server to 3725 s from now and opens it as a VR row.
 * Checks the waiting toast, and that GET_VR_VIDEO was asked for that news id. Finally it advances
 * the main looper and checks that the guide stays open before the start and finishes after it.
 */
package com.ixberix.yingji.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ixberix.yingji.ServerTest;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A VR row opens the guide, which asks GET_VR_VIDEO and counts down to the live start. */
public class UtoVRGuideTest extends ServerTest {

    @Test
    public void countsDownToTheLiveStartThenCloses() throws Exception {
        // 3725000 ms is 1 h 2 min 5 s ahead, written as yyyy-MM-dd HH:mm:ss in the news record.
        server.store.find("news", n -> n.get("id").getAsInt() == 8005).get(0).addProperty("vrStartTime",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 3725000)));
        Activity activity = NewsDetailTest.open("{\"id\":8005,\"newsShowType\":5,\"newsVideourl\":{\"url\":\"http://media.example/vr/8005.mp4\"}}");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // 3724 s or so left: 4 s, then 2 min, then the top unit, 1 hour.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("请耐心等待，1小时\\d+分\\d+秒后将开始直播"));
        assertEquals("8005", server.served().get(0).param("newsId"));
        // After 3000 s of the roughly 3724 s left, the activity must still be open. After 800 s
        // more, 3800 s in total, the start has passed and it is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3000));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(800));
        assertTrue(activity.isFinishing());
    }
}
