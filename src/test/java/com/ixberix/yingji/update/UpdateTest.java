/*
 * Robolectric tests cover the update check and download. When the server's app version is newer,
 * the settings screen shows a marker, and its version row opens a dialog whose button downloads
 * the APK with progress and then starts the installer. UpLoadService is driven the same way on its
 * own thread and shows progress in a notification. When the version is current, the row only
 * toasts.
 */
package com.ixberix.yingji.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.ServerTest;
import com.ixberix.yingji.module.mine.usercenter.setting.SettingActivity;
import com.ixberix.yingji.service.UpLoadService;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The update check offers a newer version and downloads it with progress; an older one is left. */
public class UpdateTest extends ServerTest {

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        await(() -> settings.findViewById(R.id.tv_new_version).isShown());
        // The check request sends its fields as JSON in a "json" parameter, and "planform" is the
        // key it uses for the platform.
        assertEquals("android", new org.json.JSONObject(server.served().get(0).param("json")).getString("planform"));
        settings.findViewById(R.id.rl_version).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1. 新增应急地图\n2. 修复已知问题", ((TextView) dialog.findViewById(R.id.tv_description)).getText().toString());

        dialog.findViewById(R.id.iv_update).performClick();
        // A one-element array lets the lambda keep the started intent, because a captured local
        // must be effectively final.
        Intent[] install = new Intent[1];
        await(() -> (install[0] = shadowOf(settings).getNextStartedActivity()) != null);
        // After the download the dialog shows "100%" and closes, and the installer intent carries
        // the APK MIME type.
        assertEquals("100%", ((TextView) dialog.findViewById(R.id.tv_progress)).getText().toString());
        assertTrue(!dialog.isShowing());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The saved file must hold the full 98304 bytes the server sends.
        assertEquals(98304, new File(settings.getExternalFilesDir("Download"), "yingji-2.apk").length());

        // UpLoadService downloads the same way, with its progress in a notification (FileProvider
        // keeps its roots for the JVM, so this stays in the same test).
        server.route("news.portal.example", "/sxtt/app/{file}", r -> new okhttp3.mockwebserver.MockResponse()
                .setBody(new okio.Buffer().write(new byte[98304])).throttleBody(16384, 60, java.util.concurrent.TimeUnit.MILLISECONDS));
        // The route above sends 98304 zero bytes in 16384-byte chunks, one every 60 ms. That makes
        // 6 chunks over about 360 ms, so the notification's progress is updated during the
        // download.
        Intent start = new Intent().putExtra("url", "http://news.portal.example/sxtt/app/yingji-2.apk");
        UpLoadService service = Robolectric.buildService(UpLoadService.class, start).create().get();
        // onHandleIntent is called by reflection on a plain thread so the download runs off the
        // main thread and the test can wait for it to end.
        Thread worker = new Thread(() -> ReflectionHelpers.callInstanceMethod(service, "onHandleIntent", ClassParameter.from(Intent.class, start)));
        worker.start();
        await(() -> !worker.isAlive());
        // The service posts its progress notification under id 112.
        Notification shown = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(112);
        // The notification's RemoteViews are inflated into a FrameLayout so its title and progress
        // bar can be read.
        View bar = shown.contentView.apply(service, new FrameLayout(service));
        assertEquals("陕西应急版本升级", ((TextView) bar.findViewById(R.id.n_title)).getText().toString());
        assertTrue(((ProgressBar) bar.findViewById(R.id.n_progress)).getProgress() > 0);
        assertEquals("application/vnd.android.package-archive", shadowOf(service).getNextStartedActivity().getType());

        // A second download queued on the same service also reaches the installer.
        Thread again = new Thread(() -> ReflectionHelpers.callInstanceMethod(service, "onHandleIntent", ClassParameter.from(Intent.class, start)));
        again.start();
        await(() -> !again.isAlive());
        assertEquals("application/vnd.android.package-archive", shadowOf(service).getNextStartedActivity().getType());
    }

    @Test
    public void currentVersionIsNotOffered() throws Exception {
        // Setting uptVersion to "1" makes the server's version no newer than the installed one.
        server.store.list("appVersions").get(0).getAsJsonObject().addProperty("uptVersion", "1");
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        await(() -> server.served().size() == 1);
        // After the one request is served, the sleep gives the response time to be handled, and
        // idling the main looper then runs the UI updates it posted.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(settings.findViewById(R.id.tv_version).isShown() && !settings.findViewById(R.id.tv_new_version).isShown());
        settings.findViewById(R.id.rl_version).performClick();
        // With no newer version, tapping the version row only shows the up-to-date toast.
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }
}
