package com.ixberix.yingji.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.ServerTest;
import com.ixberix.yingji.api.CNWestApi;
import com.ixberix.yingji.bean.VideoBean;
import com.ixberix.yingji.module.media.recommend.details.RecommendDetailsActivity;
import com.ixberix.yingji.player.CustomIjkPlayer;
import com.ixberix.yingji.player.ListVideoDelegate;
import com.ixberix.yingji.player.PlusListVideoDelegate;
import com.ixberix.yingji.player.RecommendDetailsCustomIjkPlayer;
import com.ixberix.yingji.player.TopVideoDelegate;
import com.ixberix.yingji.repository.video.memory.MemoryVideoDataSource;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoDetailsTest extends ServerTest {

    /** V9: a feed video playing inline opens its detail list, which autoplays it from where it was and collects a row. */
    @Test
    public void detailListResumesTheFeedVideo() throws Exception {
        MemoryVideoDataSource.getInstance().refreshVideos();
        Media.Tab feed = Robolectric.buildActivity(Media.Tab.class, new Intent().putExtra("tab", 0)).setup().get();
        View feedRoot = feed.getWindow().getDecorView();
        await(() -> Media.shows(feedRoot, "认识地震"));
        Media.row(feedRoot, 0).findViewById(R.id.iv_play).performClick();
        PlusListVideoDelegate inline = ReflectionHelpers.getField(
                feed.getSupportFragmentManager().findFragmentByTag("media"), "mDelegate");
        await(() -> inline.getmPlayer().isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Media.row(feedRoot, 0).findViewById(R.id.ll_bottom).performClick();
        Intent intent = shadowOf(feed).getNextStartedActivity();
        assertEquals(RecommendDetailsActivity.class.getName(), intent.getComponent().getClassName());

        RecommendDetailsActivity details = Robolectric.buildActivity(RecommendDetailsActivity.class, intent).setup().get();
        View root = details.getWindow().getDecorView();
        await(() -> Media.shows(root, "火灾逃生"));
        assertEquals("5001", server.served().get(server.served().size() - 1).param("id"));
        ListVideoDelegate delegate = ReflectionHelpers.getField(
                details.getSupportFragmentManager().findFragmentByTag("recommend_details"), "mDelegate");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        IjkMediaPlayer player = ((CustomIjkPlayer) delegate.getmPlayer()).getmPlayer();
        assertEquals("http://media.example/short/5001.mp4", player.getDataSource());
        await(player::isPlaying);
        assertTrue("resumes at the feed's position", player.getCurrentPosition() >= 3000);

        Media.row(root, 1).findViewById(R.id.iv_play).performClick();
        assertEquals("http://media.example/short/5002.mp4", player.getDataSource());
        Media.row(root, 1).findViewById(R.id.tv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_collect).performClick();
        await(() -> server.store.find("collections", c -> c.get("newsId").getAsString().equals("5002")).size() == 1);
    }

    /** V10: the top-player detail plays the video, lists its related videos, and moves a tapped one to the top. */
    @Test
    public void topPlayerDetailMovesARelatedVideoToTheTop() throws Exception {
        VideoBean video = CNWestApi.getRecommendVideoDeatailsData("5003", 1, 10).getData().get(0);
        Intent intent = new Intent().putExtra("videoBean", video);
        com.ixberix.yingji.module.media.recommend.recommend_details.RecommendDetailsActivity details = Robolectric.buildActivity(
                com.ixberix.yingji.module.media.recommend.recommend_details.RecommendDetailsActivity.class, intent).setup().get();
        View root = details.getWindow().getDecorView();
        await(() -> Media.shows(root, "防汛知识") && Media.shows(root, "认识地震"));
        assertEquals("5003", server.served().get(server.served().size() - 1).param("id"));
        TopVideoDelegate top = ReflectionHelpers.getField(details, "mDelegate");
        IjkMediaPlayer player = ((RecommendDetailsCustomIjkPlayer) top.getPlayer()).getmPlayer();
        assertEquals("http://media.example/short/5003.mp4", player.getDataSource());
        await(player::isPlaying);

        Media.row(root, 2).findViewById(R.id.iv_like).performClick();
        await(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5002", server.served().get(server.served().size() - 1).param("newsId"));
        Media.row(root, 1).findViewById(R.id.rl_video).performClick();
        assertEquals("http://media.example/short/5001.mp4", player.getDataSource());
        assertEquals("认识地震", ((TextView) root.findViewById(R.id.tv_video_title)).getText().toString());
        await(player::isPlaying);
    }
}
