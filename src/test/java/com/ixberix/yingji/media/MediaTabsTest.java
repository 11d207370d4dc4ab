/*
 * Exercises each page of MediaActivity's pager and the screens those pages open, with the stub
 * server supplying lists and stream addresses. A typical test opens a page through the
 * MediaScreens helpers, waits for its content, taps a row and builds the started activity from the
 * captured intent. Players are checked through the IjkMediaPlayer held by a fragment or by the
 * app's radio player: data source, playing state and position. Server-side effects are read from
 * the stub store and from the newest request carrying a given parameter.
 */
package com.ixberix.yingji.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.VideoBean;
import com.ixberix.yingji.module.media.MediaActivity;
import com.ixberix.yingji.module.media.channel.RadioChannelActivity;
import com.ixberix.yingji.module.media.column.column_details.ColumnDetailsActivity;
import com.ixberix.yingji.module.media.live.LiveActivity;
import com.ixberix.yingji.module.media.radio.RadioActivity;
import com.ixberix.yingji.repository.video.memory.MemoryVideoDataSource;
import com.ixberix.yingji.widget.AudioNotification;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import net.obvitra.common.adapter.BaseListRecyclerAdapter;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/** The media tab's pages (MediaAdapter) and the screens they open. */
public class MediaTabsTest extends MediaScreens {

    /** A TV channel plays live with its guide, the programme on air marked. */
    @Test
    public void tvChannelPlaysLiveWithItsGuide() throws Exception {
        // Page 1 of the pager is the TV channel list.
        MediaActivity tab = media(1).get();
        View page = page(tab).getView();
        await(() -> shows(page, "陕西新闻频道"));
        assertShows(page, "陕西卫视", "正在播放：应急新闻");
        row(page, 0).findViewById(R.id.rl_tv_root).performClick();
        Intent intent = shadowOf(tab).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), intent.getComponent().getClassName());

        LiveActivity live = open(LiveActivity.class, intent);
        View root = root(live);
        await(() -> shows(root, "应急新闻"));
        // The channel opened from row 0 must load with onlineid 21.
        assertEquals("21", last("onlineid"));
        // The guide row on air is the current hour divided by 4. At 14:00 that is 14 / 4 = 3, so
        // row 3 must show the live state.
        int onAir = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) / 4;
        assertEquals("直播中", text(row(root, onAir), R.id.tv_state));
        // The player sits in the mPlayer field of the fragment tagged live.
        IjkMediaPlayer player = ijk(live.getSupportFragmentManager().findFragmentByTag("live"), "mPlayer");
        assertEquals("http://live.media.example/tv/21.m3u8", player.getDataSource());
        await(player::isPlaying);
        // The play/pause button toggles: the first tap pauses and the second resumes.
        tap(root, R.id.iv_play_or_pause);
        assertFalse(player.isPlaying());
        tap(root, R.id.iv_play_or_pause);
        assertTrue(player.isPlaying());
    }

    /** Radio plays, pauses and resumes where it was; the notification pauses it in the background. */
    @Test
    public void radioResumesAndIsControlledFromItsNotification() throws Exception {
        // The controller is kept rather than just the activity, so the test can later move the
        // screen to the background.
        ActivityController<MediaActivity> tab = media(2);
        View root = page(tab.get()).getView();
        await(() -> shows(root, "新闻新闻早高峰"));
        assertShows(root, "陕西新闻广播", "正在播放:新闻夜间节目");
        // The radio page must ask for channel FM106.6.
        assertEquals("FM106.6", last("channel"));
        tap(root, R.id.iv_play);
        IjkMediaPlayer player = radio();
        assertEquals("http://live.media.example/radio/31.m3u8", player.getDataSource());
        await(player::isPlaying);
        NotificationManager notifications = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Starting playback must post a notification under id 200.
        assertNotNull(shadowOf(notifications).getNotification(200));

        // Idling the main looper for 5 seconds advances the clock, so the position checked after
        // resuming must be at least 5000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        tap(root, R.id.iv_play);
        assertFalse(player.isPlaying());
        tap(root, R.id.iv_play);
        assertTrue("resumes where it paused", player.isPlaying() && player.getCurrentPosition() >= 5000);

        // Pausing and stopping the activity puts it in the background before the notification's
        // button broadcast, with button id 1, is sent; idle() then delivers that broadcast.
        tab.pause().stop();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioNotification.ACTION_BUTTON)
                .putExtra(AudioNotification.INTENT_BUTTONID_TAG, 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isPlaying());
    }

    /** The old channel list opens RadioActivity, which plays the channel, lists its programmes and pauses. */
    @Test
    public void oldRadioListOpensTheListeningScreen() throws Exception {
        Activity list = open(RadioChannelActivity.class, new Intent());
        await(() -> shows(root(list), "陕西交通广播"));
        row(root(list), 1).performClick();
        RadioActivity radio = open(RadioActivity.class, shadowOf(list).getNextStartedActivity());
        View root = root(radio);
        await(() -> shows(root, "交通路况直播"));
        assertShows(root, "陕西交通广播");
        assertEquals("FM91.6", last("channel"));
        IjkMediaPlayer player = radio();
        assertEquals("http://live.media.example/radio/32.m3u8", player.getDataSource());
        await(player::isPlaying);
        NotificationManager notifications = (NotificationManager) radio.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's content intent must lead back to RadioActivity.
        assertEquals(RadioActivity.class.getName(), shadowOf(shadowOf(notifications).getNotification(200).contentIntent)
                .getSavedIntent().getComponent().getClassName());
        tap(root, R.id.iv_play_or_pause);
        assertFalse(player.isPlaying());
    }

    /** With no programme list (server error) the listening screen still pauses and plays again. */
    @Test
    public void radioScreenPlaysAgainWithoutItsProgrammes() throws Exception {
        // Routing the programme list to a 503 leaves the screen with only the stream path from its
        // extras.
        server.route("news.portal.example", "/sxtoutiao/getRadioMenuList", r -> new MockResponse().setResponseCode(503));
        View root = root(open(RadioActivity.class, new Intent().putExtra("channel", "FM98.8")
                .putExtra("radioName", "陕西音乐广播").putExtra("path", "http://live.media.example/radio/33.m3u8")));
        IjkMediaPlayer player = radio();
        await(player::isPlaying);
        tap(root, R.id.iv_play_or_pause);
        assertFalse(player.isPlaying());
        tap(root, R.id.iv_play_or_pause);
        assertTrue(player.isPlaying());
    }

    /** The column grid opens a column, whose list plays a video inline. */
    @Test
    public void columnGridOpensAColumnThatPlaysInline() throws Exception {
        MediaActivity grid = media(3).get();
        View page = page(grid).getView();
        await(() -> shows(page, "救援一线"));
        // Row 1 of the column grid must open ColumnDetailsActivity.
        row(page, 1).findViewById(R.id.ll_base).performClick();
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(ColumnDetailsActivity.class.getName(), intent.getComponent().getClassName());

        ColumnDetailsActivity column = open(ColumnDetailsActivity.class, intent);
        await(() -> shows(root(column), "洪水中的营救"));
        assertEquals("42", last("newsclassid"));
        row(root(column), 2).findViewById(R.id.iv_play).performClick();
        // The player is two fields deep here: the fragment's mDelegate holds the CustomIjkPlayer
        // in its mPlayer field.
        IjkMediaPlayer player = ijk(ReflectionHelpers.getField(
                column.getSupportFragmentManager().findFragmentByTag("column_details"), "mDelegate"), "mPlayer");
        assertEquals("http://media.example/short/5014.mp4", player.getDataSource());
        await(player::isPlaying);
    }

    /** Column videos are not cached as recommended ones: the feed's first page still comes from the server. */
    @Test
    public void columnVideosStayOutOfTheRecommendFeed() throws Exception {
        // refreshVideos is called on the shared instance before anything loads, and the column is
        // opened first. The feed page opened afterwards must still have requested
        // getVideoRecommendListV2 from the server.
        MemoryVideoDataSource.getInstance().refreshVideos();
        View column = root(open(ColumnDetailsActivity.class, new Intent().putExtra("id", "43")));
        await(() -> shows(column, "用电安全"));
        View feed = page(media(0).get()).getView();
        await(() -> shows(feed, "认识地震"));
        assertTrue(server.served().stream().anyMatch(r -> r.url.encodedPath().endsWith("getVideoRecommendListV2")));
    }

    /** The recommended feed likes a video, collects and un-collects it, and shares it. */
    @Test
    public void feedLikesCollectsAndShares() throws Exception {
        MemoryVideoDataSource.getInstance().refreshVideos();
        View root = page(media(0).get()).getView();
        await(() -> shows(root, "认识地震"));
        // The like is sent for row 0, and the request must carry that row's newsId, 5001.
        row(root, 0).findViewById(R.id.star_button).performClick();
        // A tap on another row before the reply arrives leaves the like on the liked row.
        row(root, 1).findViewById(R.id.rl_like).performClick();
        await(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5001", last("newsId"));
        // The adapter's data holds the like state for each row, and only row 0 may be liked.
        List<?> videos = ((BaseListRecyclerAdapter) ((RecyclerView) root.findViewById(R.id.rv_common)).getAdapter()).getData();
        assertTrue(((VideoBean) videos.get(0)).isLike());
        assertFalse(((VideoBean) videos.get(1)).isLike());

        row(root, 0).findViewById(R.id.iv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_collect).performClick();
        // Collecting must add one entry to the store's collections.
        await(() -> server.store.list("collections").size() == 1);
        // The dialog's label follows the collect state only once the reply lands. Each poll
        // therefore opens the menu anew, dismisses it at once so dialogs do not pile up, and
        // checks its text.
        await(() -> {
            row(root, 0).findViewById(R.id.iv_more).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.dismiss();
            return shows(dialog.getWindow().getDecorView(), "取消收藏");
        });
        row(root, 0).findViewById(R.id.iv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_collect).performClick();
        // Collecting again must now remove the entry, sent with newsIds 5001.
        await(() -> server.store.list("collections").size() == 0);
        assertEquals("5001", last("newsIds"));

        row(root, 0).findViewById(R.id.iv_more).performClick();
        // The ll_weChat option must end in the expected toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_weChat).performClick();
        await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
