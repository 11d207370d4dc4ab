package com.ixberix.yingji.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixberix.yingji.R;
import com.ixberix.yingji.ServerTest;
import com.ixberix.yingji.module.media.column.column_details.ColumnDetailsActivity;
import com.ixberix.yingji.player.CustomIjkPlayer;
import com.ixberix.yingji.player.ListVideoDelegate;
import com.ixberix.yingji.repository.video.memory.MemoryVideoDataSource;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class ColumnTest extends ServerTest {

    /** V6, V7: the column grid opens a column, whose list plays a video inline. */
    @Test
    public void columnGridOpensAColumnThatPlaysInline() throws Exception {
        Activity grid = Robolectric.buildActivity(Media.Tab.class, new Intent().putExtra("tab", 3)).setup().get();
        await(() -> Media.shows(grid.getWindow().getDecorView(), "救援一线"));
        Media.row(grid.getWindow().getDecorView(), 1).findViewById(R.id.ll_base).performClick();
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(ColumnDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("42", intent.getStringExtra("id"));

        ColumnDetailsActivity column = Robolectric.buildActivity(ColumnDetailsActivity.class, intent).setup().get();
        View root = column.getWindow().getDecorView();
        await(() -> Media.shows(root, "洪水中的营救"));
        assertEquals("42", server.served().get(server.served().size() - 1).param("newsclassid"));
        Media.row(root, 2).findViewById(R.id.iv_play).performClick();
        ListVideoDelegate delegate = ReflectionHelpers.getField(
                column.getSupportFragmentManager().findFragmentByTag("column_details"), "mDelegate");
        IjkMediaPlayer player = ((CustomIjkPlayer) delegate.getmPlayer()).getmPlayer();
        assertEquals("http://media.example/short/5014.mp4", player.getDataSource());
        await(player::isPlaying);
    }

    /** Column videos are not cached as recommended ones: the recommend feed's first page still comes from the server. */
    @Test
    public void columnVideosStayOutOfTheRecommendFeed() throws Exception {
        MemoryVideoDataSource.getInstance().refreshVideos();
        Intent intent = new Intent().putExtra("id", "43").putExtra("videoClassName", "安全课堂");
        View column = Robolectric.buildActivity(ColumnDetailsActivity.class, intent).setup().get().getWindow().getDecorView();
        await(() -> Media.shows(column, "用电安全"));
        View feed = Robolectric.buildActivity(Media.Tab.class, new Intent().putExtra("tab", 0)).setup().get()
                .getWindow().getDecorView();
        await(() -> Media.shows(feed, "认识地震"));
        assertTrue(server.served().stream().anyMatch(r -> r.url.encodedPath().endsWith("getVideoRecommendListV2")));
    }
}
