package com.ixberix.yingji.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.ServerTest;
import com.ixberix.yingji.module.media.live.LiveActivity;
import com.ixberix.yingji.player.CustomIjkPlayer;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class TVTest extends ServerTest {

    /** V2, V3: the TV tab lists the channels; a channel opens live, plays its stream and marks the programme on air. */
    @Test
    public void channelPlaysLiveWithItsGuide() throws Exception {
        Activity tab = Robolectric.buildActivity(Media.Tab.class, new Intent().putExtra("tab", 1)).setup().get();
        View tabRoot = tab.getWindow().getDecorView();
        await(() -> Media.shows(tabRoot, "陕西新闻频道"));
        Media.assertShows(tabRoot, "陕西卫视", "正在播放：应急新闻");
        Media.row(tabRoot, 0).findViewById(R.id.rl_tv_root).performClick();
        Intent intent = shadowOf(tab).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://live.media.example/tv/21.m3u8", intent.getStringExtra("path"));

        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        View root = live.getWindow().getDecorView();
        await(() -> Media.shows(root, "应急新闻"));
        assertEquals("21", server.served().get(server.served().size() - 1).param("onlineid"));
        int onAir = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) / 4;
        assertEquals("直播中", ((TextView) Media.row(root, onAir).findViewById(R.id.tv_state)).getText().toString());

        IjkMediaPlayer player = ((CustomIjkPlayer) ReflectionHelpers.getField(
                live.getSupportFragmentManager().findFragmentByTag("live"), "mPlayer")).getmPlayer();
        assertEquals("http://live.media.example/tv/21.m3u8", player.getDataSource());
        await(player::isPlaying);
        root.findViewById(R.id.iv_play_or_pause).performClick();
        assertFalse(player.isPlaying());
        root.findViewById(R.id.iv_play_or_pause).performClick();
        assertTrue(player.isPlaying());
    }
}
