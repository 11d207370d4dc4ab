package com.ixberix.yingji.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.ServerTest;
import com.ixberix.yingji.player.CustomIjkPlayer;
import com.ixberix.yingji.widget.AudioNotification;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class RadioTest extends ServerTest {

    /** V4: the gallery selects a channel and lists its programmes; play, pause and resume, also from the notification in the background. */
    @Test
    public void radioPlaysPausesAndResumesWithItsNotification() throws Exception {
        ActivityController<Media.Tab> controller =
                Robolectric.buildActivity(Media.Tab.class, new Intent().putExtra("tab", 2)).setup();
        View root = controller.get().getWindow().getDecorView();
        await(() -> Media.shows(root, "新闻应急广播"));
        Media.assertShows(root, "陕西新闻广播", "正在播放:新闻夜间节目");
        assertEquals("FM106.6", server.served().get(server.served().size() - 1).param("channel"));

        root.findViewById(R.id.iv_play).performClick();
        IjkMediaPlayer player = ((CustomIjkPlayer) ProjectApplication.getRadioPlayer()).getmPlayer();
        assertEquals("http://live.media.example/radio/31.m3u8", player.getDataSource());
        await(player::isPlaying);
        NotificationManager notifications = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(200));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        root.findViewById(R.id.iv_play).performClick();
        assertFalse(player.isPlaying());
        root.findViewById(R.id.iv_play).performClick();
        assertTrue("resumes where it paused", player.isPlaying() && player.getCurrentPosition() >= 5000);

        controller.pause().stop();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioNotification.ACTION_BUTTON)
                .putExtra(AudioNotification.INTENT_BUTTONID_TAG, 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isPlaying());
    }
}
