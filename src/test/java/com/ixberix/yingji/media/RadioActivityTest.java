package com.ixberix.yingji.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.ServerTest;
import com.ixberix.yingji.model.channel.RadioChannelModelImpl;
import com.ixberix.yingji.module.media.channel.RadioChannelFragment;
import com.ixberix.yingji.module.media.channel.RadioChannelPresenter;
import com.ixberix.yingji.module.media.radio.RadioActivity;
import com.ixberix.yingji.player.CustomIjkPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class RadioActivityTest extends ServerTest {

    /** V5: the old channel list opens RadioActivity, which plays the channel, lists its programmes and pauses / resumes. */
    @Test
    public void channelListOpensTheListeningScreen() throws Exception {
        Media.Tab.page = () -> {
            RadioChannelFragment fragment = new RadioChannelFragment();
            new RadioChannelPresenter(fragment, new RadioChannelModelImpl());
            return fragment;
        };
        Activity list = Robolectric.buildActivity(Media.Tab.class).setup().get();
        await(() -> Media.shows(list.getWindow().getDecorView(), "陕西交通广播"));
        Media.row(list.getWindow().getDecorView(), 1).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(RadioActivity.class.getName(), intent.getComponent().getClassName());

        RadioActivity radio = Robolectric.buildActivity(RadioActivity.class, intent).setup().get();
        View root = radio.getWindow().getDecorView();
        await(() -> Media.shows(root, "交通路况直播"));
        Media.assertShows(root, "陕西交通广播");
        assertEquals("FM91.6", server.served().get(server.served().size() - 1).param("channel"));
        IjkMediaPlayer player = ((CustomIjkPlayer) ProjectApplication.getRadioPlayer()).getmPlayer();
        assertEquals("http://live.media.example/radio/32.m3u8", player.getDataSource());
        await(player::isPlaying);
        NotificationManager notifications = (NotificationManager) radio.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(RadioActivity.class.getName(), shadowOf(shadowOf(notifications).getNotification(200).contentIntent)
                .getSavedIntent().getComponent().getClassName());

        root.findViewById(R.id.iv_play_or_pause).performClick();
        assertFalse(player.isPlaying());
        root.findViewById(R.id.iv_play_or_pause).performClick();
        assertTrue(player.isPlaying());
    }
}
