package com.ixberix.yingji.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixberix.yingji.LaunchApp;
import com.ixberix.yingji.MainActivity;
import com.ixberix.yingji.R;
import com.ixberix.yingji.ServerTest;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.eventbus.FloatingEvent;
import com.ixberix.yingji.module.media.video.VideoActivity;
import com.ixberix.yingji.player.CustomIjkPlayer;
import com.ixberix.yingji.util.NewsListUtil;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class FloatingPlayerTest extends ServerTest {

    /**
     * V11, V12: a showType 12 link opens the column player, which plays and shares; closing it while it
     * plays floats the video in MainActivity, and tapping the mini-player returns to the column player.
     */
    @Test
    public void columnPlayerFloatsIntoMainAndReturns() throws Exception {
        MainActivity main = (MainActivity) LaunchApp.launch();
        NewsListUtil.setNewsJump(main, new Gson().fromJson(
                "{\"newsShowType\":12,\"moreNewsClassId\":42,\"newsTitle\":\"救援一线\"}", NewsListBean.class));
        ActivityController<VideoActivity> video =
                Robolectric.buildActivity(VideoActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        View root = video.get().getWindow().getDecorView();
        await(() -> Media.shows(root, "洪水中的营救"));
        assertEquals("山火扑救纪实", ((TextView) root.findViewById(R.id.tv_current_title)).getText().toString());
        assertEquals("42", server.served().get(server.served().size() - 1).param("newsclassid"));
        IjkMediaPlayer player = ((CustomIjkPlayer) ReflectionHelpers.getField(
                video.get().getSupportFragmentManager().findFragmentByTag("video"), "mPlayer")).getmPlayer();
        root.findViewById(R.id.rl_controller).findViewById(R.id.iv_play_or_pause).performClick();
        await(player::isPlaying);
        assertEquals("http://media.example/short/5013.mp4", player.getDataSource());
        Media.row(root, 2).performClick();
        assertEquals("http://media.example/short/5015.mp4", player.getDataSource());
        assertEquals("矿井救援", ((TextView) root.findViewById(R.id.tv_current_title)).getText().toString());
        root.findViewById(R.id.tv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_wx).performClick();
        await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        await(player::isPlaying);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        video.pause().stop().destroy();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_video_show).getVisibility());
        assertEquals("矿井救援", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_image_top).getVisibility());
        IjkMediaPlayer floating = ((CustomIjkPlayer) MainActivity.mPlusDelegate.getmPlayer()).getmPlayer();
        assertEquals("http://media.example/short/5015.mp4", floating.getDataSource());
        await(floating::isPlaying);
        assertTrue("goes on from where it was", floating.getCurrentPosition() >= 3000);

        main.findViewById(R.id.tv_title).performClick();
        Intent back = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), back.getComponent().getClassName());
        FloatingEvent event = (FloatingEvent) back.getSerializableExtra("floatingEvent");
        assertEquals("42", event.getLiveId());
        assertEquals("http://media.example/short/5015.mp4", event.getUrl());
        View again = Robolectric.buildActivity(VideoActivity.class, back).setup().get().getWindow().getDecorView();
        await(() -> "矿井救援".contentEquals(((TextView) again.findViewById(R.id.tv_current_title)).getText()));
    }
}
