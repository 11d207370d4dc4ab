/*
 * Exercises the mine tab in MainActivity and the screens it opens, against the test server:
 * collections, the user's hotline posts, feedback, about, text size, the image cache, the push
 * switch and logging out. Tests that need an account call signIn, which stores a session on the
 * server and sets the app's login bean, before the tab is built, except the collections test,
 * which first checks the signed-out path. Results are checked through started intents, toasts,
 * views, preferences and the server's store.
 */
package com.ixberix.yingji.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import com.bumptech.glide.Glide;
import com.ixberix.yingji.R;
import com.ixberix.yingji.module.mine.login.LoginActivity;
import com.ixberix.yingji.module.mine.usercenter.setting.SettingActivity;
import com.ixberix.yingji.util.NewsListUtil;
import java.io.File;
import java.io.FileOutputStream;
import net.obvitra.common.util.PreferencesUtil;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Collections, hotline posts, feedback, about, text size, image cache, push switch, log out (mine tab). */
public class MineTabTest extends MineServerTest {

    @Test
    public void collectionsNeedALoginThenPageAndOpenTheArticle() throws Exception {
        Activity main = mineTab();
        tap(main, R.id.tv_collect);
        // While signed out, the collections entry starts the login screen and shows a
        // please-log-in toast instead of opening the list.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请先登录", toast());

        signIn();
        tap(main, R.id.tv_collect);
        Activity store = next(main);
        firstRow(store, R.id.rv_common).findViewById(R.id.ll_base).performClick();
        Intent article = shadowOf(store).getNextStartedActivity();
        // The newest collection comes first, so the first row opens article 5012.
        assertEquals("http://www.news.portal.example/content/5012.html", article.getStringExtra("url")); // the latest added first
        // Paging starts at index 0: the last request the server served is the first page.
        assertEquals("0", server.served().get(server.served().size() - 1).param("pageIndex"));
    }

    @Test
    public void myHotlinePostsOpenWithTheSessionSignature() throws Exception {
        // signIn comes before mineTab so the tab is built in the signed-in state.
        signIn();
        Activity main = mineTab();
        tap(main, R.id.tv_comment);
        Activity posts = next(main);
        RecyclerView list = posts.findViewById(R.id.rv_common);
        firstRow(posts, R.id.rv_common).findViewById(R.id.ll_item_base).performClick();
        assertEquals(9, ((net.obvitra.common.adapter.BaseListRecyclerAdapter) list.getAdapter()).getData().size());
        String url = shadowOf(posts).getNextStartedActivity().getStringExtra("url");
        // The detail URL is signed with the session's token_id (tid-1 from signIn) as k, followed
        // by a secret.
        assertTrue(url, url.startsWith("http://console.api.example/api/index.php?m=user_comment&action=detail&id=1&k=tid-1&secret="));
    }

    @Test
    public void feedbackNeedsBothFieldsAndIsStored() throws Exception {
        signIn();
        Activity main = mineTab();
        tap(main, R.id.tv_feed_back);
        Activity feedback = next(main);
        type(feedback, R.id.et_title, "字体太小");
        tap(feedback, R.id.tv_right);
        // With only the title typed, the form refuses and nothing reaches the server's feedback
        // list.
        assertEquals("请输入您要反馈的标题/内容", toast());
        assertEquals(0, server.store.list("feedback").size());

        type(feedback, R.id.et_feed, "希望能调大正文字号");
        tap(feedback, R.id.tv_right);
        await(feedback::isFinishing);
        assertEquals("反馈成功", toast());
        assertEquals("希望能调大正文字号", server.store.list("feedback").get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void aboutShowsTheVersionAndOpensThePolicyPages() throws Exception {
        Activity main = mineTab();
        tap(main, R.id.tv_about_us);
        Activity about = next(main);
        assertEquals("V1.0", text(about, R.id.tv_version));
        tap(about, R.id.tv_yszc);
        assertEquals("http://www.agency.example/html/public/privacyPolicy.html", next(about).getIntent().getStringExtra("url"));
    }


    @Test
    public void textSizeIsOneSettingForMineAndSettings() throws Exception {
        Activity main = mineTab();
        tap(main, R.id.rl_text_size);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_big).performClick();
        // Choosing the big size updates the tab label, shows a toast and sets NewsListUtil's
        // global size; a SettingActivity started afterwards shows the same choice, so both screens
        // read one setting.
        assertEquals("大", text(main, R.id.tv_text_size));
        assertEquals("大字号", toast());
        // A delta of 0 requires the global size to equal BIG_TEXT_SIZE exactly.
        assertEquals(NewsListUtil.BIG_TEXT_SIZE, NewsListUtil.GLOBAL_TEXT_SIZE, 0);
        assertEquals("大", text(start(SettingActivity.class), R.id.tv_text_size));
    }

    @Test
    public void clearingTheImageCacheDropsTheShownSize() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A 300 KB file in Glide's photo cache directory makes the shown cache size something
        // clearing can change.
        try (FileOutputStream out = new FileOutputStream(new File(Glide.getPhotoCacheDir(app), "cached.0"))) {
            out.write(new byte[300 * 1024]);
        }
        Activity main = mineTab();
        String before = text(main, R.id.tv_clear_cash);
        tap(main, R.id.rl_clear_cash);
        await(() -> "缓存已清理".equals(toast()));
        assertNotEquals(before, text(main, R.id.tv_clear_cash));
        // After clearing, no file starting with "cached" is left in that directory.
        assertEquals(0, Glide.getPhotoCacheDir(app).listFiles((d, n) -> n.startsWith("cached")).length);
    }

    @Test
    public void pushSwitchStopsAndResumesThePushService() throws Exception {
        Activity main = mineTab();
        android.content.SharedPreferences jpush = main.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        tap(main, R.id.rl_push_switch);
        assertFalse(((CheckBox) main.findViewById(R.id.cb_push_switch)).isChecked());
        // The defaults passed to getBoolean are the opposite of the expected values, so a key that
        // was never written fails the check.
        assertTrue(jpush.getBoolean("stopped", false));
        assertEquals("推送服务已关闭", toast());
        tap(main, R.id.rl_push_switch);
        // Turning the switch back on stores push-switch as true and clears the stopped flag in the
        // push preferences.
        assertTrue(PreferencesUtil.getBooleanPreferences(main, "push-switch", false));
        assertFalse(jpush.getBoolean("stopped", true));
    }

    @Test
    public void logOutShowsTheGuestPanelAndReportsTheDevice() throws Exception {
        signIn();
        Activity main = mineTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_login).getVisibility());
        tap(main, R.id.btn_logout);
        // Logging out swaps the signed-in panel for the guest panel and hides the logout row.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_unLogin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_logout).getVisibility());
        await(() -> server.store.list("deviceInfos").size() == 1);
        // The logout also reports the device to the server, and the stored record has "o" set to
        // "Android".
        assertEquals("Android", server.store.list("deviceInfos").get(0).getAsJsonObject().get("o").getAsString());
    }
}
