/*
 * Calls each vendor push receiver directly with the intent extras it reads. Checks that the
 * article or topic named in the payload is started and that each channel's registration token
 * reaches the server. Also checks which push service the app registers with at start-up, depending
 * on the ROM. ARTICLE is the shared payload; opened and assertArticle take the next activity
 * started on the application and check it is NewsDetailActivity for news 8001. MiuiStart fakes a
 * MIUI build property before the application's own start-up runs.
 */
package com.ixberix.yingji.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.ServerTest;
import com.ixberix.yingji.module.home.news.detail.NewsDetailActivity;
import com.ixberix.yingji.module.home.topic.TopicDetailActivity;
import com.ixberix.yingji.receiver.FlymePushMsgReceiver;
import com.ixberix.yingji.receiver.HuaWeiLinkAcitivity;
import com.ixberix.yingji.receiver.MiPushMessageReceiver;
import com.ixberix.yingji.receiver.NewsReceiver;
import com.ixberix.yingji.receiver.OppoPushReceiver;
import com.ixberix.yingji.receiver.ViVoPushReceiver;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

import cn.jpush.android.api.JPushInterface;

/** The app registers for push by ROM; a push opens its article through each receiver and the Huawei link activity; tokens are posted. */
public class PushTest extends ServerTest {
    /**
     * Keys are lower case and ids are strings. Show type 1 with newsid 8001 is the payload that
     * every receiver below must turn into NewsDetailActivity.
     */
    static final String ARTICLE = "{\"newsid\":\"8001\",\"newsshowtype\":\"1\",\"newstitle\":\"秦岭北麓开展冬季森林防火综合演练\"}";

    /**
     * Each call removes the next started activity from the queue, so one call after each receiver
     * keeps every check paired with its own receiver.
     */
    Intent opened() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    void assertArticle(Intent intent) {
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("8001", intent.getStringExtra("newsId"));
    }

    @Test
    public void clickedPushesOpenTheirNews() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Each receiver reads the payload from a different extra. Mi uses content; Flyme uses
        // self_define_content together with clicked; vivo uses data; JPush uses its EXTRA on a
        // NOTIFICATION_OPENED action.
        new MiPushMessageReceiver().onReceive(app, new Intent().putExtra("content", ARTICLE));
        assertArticle(opened());
        new FlymePushMsgReceiver().onReceive(app, new Intent().putExtra("self_define_content", ARTICLE).putExtra("clicked", true));
        assertArticle(opened());
        new ViVoPushReceiver().onReceive(app, new Intent().putExtra("data", ARTICLE));
        assertArticle(opened());
        new NewsReceiver().onReceive(app, new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", ARTICLE));
        assertArticle(opened());

        // Show type 3 with topicid 3001 is a topic, so the Huawei link activity must start
        // TopicDetailActivity rather than a news page.
        Activity link = Robolectric.buildActivity(HuaWeiLinkAcitivity.class,
                new Intent().putExtra("data", "{\"newsshowtype\":\"3\",\"topicid\":\"3001\",\"newstitle\":\"冬春安全专题\"}")).setup().get();
        Intent topic = shadowOf(link).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("3001", topic.getStringExtra("topicid"));
        // The link activity only passes the payload on, so it must be finishing once the topic has
        // been started.
        assertTrue(link.isFinishing());
    }

    @Test
    public void pushTokensArePostedPerChannel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Each channel hands over its token differently. Mi sends it as a register command
        // argument and Flyme as push_id. vivo sends it as reg_id, and OPPO through onRegister with
        // code 0.
        new MiPushMessageReceiver().onReceive(app, new Intent().putExtra("command", "register")
                .putStringArrayListExtra("command_arguments", new ArrayList<>(Arrays.asList("mi-token"))));
        new FlymePushMsgReceiver().onReceive(app, new Intent().putExtra("push_id", "mz-token"));
        new ViVoPushReceiver().onReceive(app, new Intent().putExtra("reg_id", "vivo-token"));
        new OppoPushReceiver().onRegister(0, "oppo-token");
        // A failed registration posts an empty token, which the server refuses.
        new MiPushMessageReceiver().onReceive(app, new Intent().putExtra("command", "register")
                .putStringArrayListExtra("command_arguments", new ArrayList<>(Arrays.asList("bad"))).putExtra("result_code", 1L));
        // Five requests are expected: the four good tokens plus the failed Mi one. The server
        // refuses the failed one, so only four records reach pushTokens.
        await(() -> server.served().size() == 5);
        // A sorted set makes the comparison independent of the order in which the posts arrive.
        java.util.Set<String> tokens = new java.util.TreeSet<>();
        for (JsonElement t : server.store.list("pushTokens")) {
            tokens.add(t.getAsJsonObject().get("pushChannel").getAsString() + "=" + t.getAsJsonObject().get("pushToken").getAsString());
        }
        assertEquals("[meizutuisong=mz-token, oppotuisong=oppo-token, vivotuisong=vivo-token, xiaomituisong=mi-token]", tokens.toString());
    }

    /** The app started on a MIUI build. */
    public static class MiuiStart extends ProjectApplication {
        @Override
        public void onCreate() {
            // The property is set before super.onCreate so that any ROM check made during start-up
            // already sees MIUI.
            ShadowSystemProperties.override("ro.miui.ui.version.name", "V14");
            super.onCreate();
        }
    }

    @Test
    @Config(application = MiuiStart.class)
    public void aStartOnMiuiRegistersWithMiPushWhichTokenIsPosted() throws Exception {
        // No receiver is called in this test, so the single stored token comes from the
        // registration made while the MIUI application started.
        await(() -> server.store.list("pushTokens").size() == 1);
        JsonObject token = server.store.list("pushTokens").get(0).getAsJsonObject();
        assertEquals("XIAOMI", token.get("deviceType").getAsString());
        assertFalse(token.get("pushToken").getAsString().isEmpty());
        // On MIUI the JPush registration id stays empty, while the next test expects a non-empty
        // one on a start without the MIUI property.
        assertEquals("", JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aStartOnAnotherRomRegistersWithJPush() {
        assertFalse(JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication()).isEmpty());
    }
}
