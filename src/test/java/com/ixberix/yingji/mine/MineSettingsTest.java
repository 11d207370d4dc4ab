package com.ixberix.yingji.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.bumptech.glide.Glide;
import com.ixberix.yingji.R;
import com.ixberix.yingji.module.mine.usercenter.setting.SettingActivity;

import java.io.File;
import java.io.FileOutputStream;

import net.obvitra.common.util.PreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** U8-U11: text size, image cache, push switch and log out on the mine tab. */
public class MineSettingsTest extends MineServerTest {

    @Test
    public void textSizeIsOneSettingForMineAndSettings() throws Exception {
        Activity main = mineTab();
        tap(main, R.id.rl_text_size);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_big).performClick();
        assertEquals("大", text(main, R.id.tv_text_size));
        assertEquals("大字号", toast());
        assertEquals("大", text(start(SettingActivity.class), R.id.tv_text_size));
    }

    @Test
    public void clearingTheImageCacheDropsTheShownSize() throws Exception {
        Glide.tearDown(); // Glide is a JVM-wide singleton: bind it to this test's application (and cache dir)
        Context app = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = new FileOutputStream(new File(Glide.getPhotoCacheDir(app), "cached.0"))) {
            out.write(new byte[300 * 1024]);
        }
        Activity main = mineTab();
        String before = text(main, R.id.tv_clear_cash);
        tap(main, R.id.rl_clear_cash);
        await(() -> "缓存已清理".equals(toast()));
        assertNotEquals(before, text(main, R.id.tv_clear_cash));
        assertEquals(0, Glide.getPhotoCacheDir(app).listFiles((d, n) -> n.startsWith("cached")).length);
    }

    @Test
    public void pushSwitchStopsAndResumesThePushService() throws Exception {
        Activity main = mineTab();
        android.content.SharedPreferences jpush = main.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        tap(main, R.id.rl_push_switch);
        assertFalse(((CheckBox) main.findViewById(R.id.cb_push_switch)).isChecked());
        assertTrue(jpush.getBoolean("stopped", false));
        assertEquals("推送服务已关闭", toast());
        tap(main, R.id.rl_push_switch);
        assertTrue(PreferencesUtil.getBooleanPreferences(main, "push-switch", false));
        assertFalse(jpush.getBoolean("stopped", true));
    }

    @Test
    public void logOutShowsTheGuestPanelAndReportsTheDevice() throws Exception {
        signIn();
        Activity main = mineTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_login).getVisibility());
        tap(main, R.id.btn_logout);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_unLogin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_logout).getVisibility());
        await(() -> server.store.list("deviceInfos").size() == 1);
        assertEquals("Android", server.store.list("deviceInfos").get(0).getAsJsonObject().get("o").getAsString());
    }
}
