/*
 * Drives the media and online-video screens through Robolectric against the test server, checking
 * which rows load, which URL the IJK player plays and at what position, and what requests and
 * stored records result. Each test builds or opens activities, waits with await on asynchronous
 * loads, and advances the main looper clock so playback positions and delayed UI work move
 * forward. Player delegates and players are reached through private fields with ReflectionHelpers.
 * Two tests end by destroying a playing detail screen and checking that MainActivity's static
 * mPlusDelegate keeps playing the same video and that its mini-player starts the right screen
 * again.
 */
package com.ixberix.yingji.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.ixberix.yingji.LaunchApp;
import com.ixberix.yingji.MainActivity;
import com.ixberix.yingji.R;
import com.ixberix.yingji.api.CNWestApi;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.bean.VideoBean;
import com.ixberix.yingji.eventbus.FloatingEvent;
import com.ixberix.yingji.module.media.MediaActivity;
import com.ixberix.yingji.module.media.recommend.details.RecommendDetailsActivity;
import com.ixberix.yingji.module.media.video.VideoActivity;
import com.ixberix.yingji.module.online.video.OnLineVideoFragment;
import com.ixberix.yingji.player.CustomIjkPlayer;
import com.ixberix.yingji.player.PlusListVideoDelegate;
import com.ixberix.yingji.player.RecommendDetailsCustomIjkPlayer;
import com.ixberix.yingji.player.TopVideoDelegate;
import com.ixberix.yingji.repository.video.memory.MemoryVideoDataSource;
import com.ixberix.yingji.util.NewsListUtil;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.obvitra.common.adapter.BaseListRecyclerAdapter;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/** The online tab, the video detail screens, the column player and the floating mini-player. */
public class VideoScreensTest extends MediaScreens {
    /**
     * A second activity also named RecommendDetailsActivity, in the recommend_details package; it
     * has to be written fully qualified because the imported name already refers to the one in
     * recommend.details.
     */
    private static final Class<? extends Activity> TOP_PLAYER =
            com.ixberix.yingji.module.media.recommend.recommend_details.RecommendDetailsActivity.class;

    /** The online tab lists its channels, pages a channel's videos and opens a row's detail. */
    @Test
    public void onlineTabPagesVideosAndOpensDetail() throws Exception {
        MainActivity main = (MainActivity) LaunchApp.launch();
        tap(root(main), R.id.ll_online);
        OnLineVideoFragment online = (OnLineVideoFragment) main.getSupportFragmentManager().findFragmentByTag("online");
        // The channel fragment tagged "11" is added after the tab is shown, so the lookup on the
        // next line would return null without this wait.
        await(() -> online.getChildFragmentManager().findFragmentByTag("11") != null);
        RecyclerView rv = online.getChildFragmentManager().findFragmentByTag("11").getView().findViewById(R.id.rv_common);
        BaseListRecyclerAdapter rows = (BaseListRecyclerAdapter) rv.getAdapter();
        // The first page is expected to hold 10 rows; the titles are only asserted once it has
        // been bound.
        await(() -> rows.getData().size() == 10);
        assertShows(online.getView(), "应急直播", "安全课堂", "森林防火演练直播");

        // Scrolling to the last row is what asks for more; two seconds of looper time let the
        // scroll and the load-more run, after which the list grows from 10 to 12 rows.
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> rows.getData().size() == 12);
        assertEquals("2", last("page"));
        // Row 0 went off screen during the scroll, and findViewHolderForAdapterPosition gives null
        // for a position that is not laid out, so the list is scrolled back and laid out before
        // the click.
        rv.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A news row opens a generic host activity; the "frg" extra names the fragment it should
        // show and "newsId" the item.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("ExternalLinkNewsDetailFragment", next.getStringExtra("frg"));
        assertEquals("1001", next.getStringExtra("newsId"));
    }

    /** A feed video playing inline opens its detail list, which autoplays it from where it was. */
    @Test
    public void detailListResumesTheFeedVideo() throws Exception {
        // getInstance gives one shared in-memory source, so it is refreshed before the feed reads
        // from it.
        MemoryVideoDataSource.getInstance().refreshVideos();
        MediaActivity media = media(0).get();
        View feed = page(media).getView();
        await(() -> shows(feed, "认识地震"));
        row(feed, 0).findViewById(R.id.iv_play).performClick();
        // The feed's inline player is only reachable through the page's private mDelegate field.
        PlusListVideoDelegate inline = ReflectionHelpers.getField(page(media), "mDelegate");
        await(() -> inline.getmPlayer().isPlaying());
        // Three seconds of looper time move playback forward, so the later check for at least 3000
        // ms shows that the position was carried over rather than restarted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Tapping the row's bottom area, not the play button, opens the detail list.
        row(feed, 0).findViewById(R.id.ll_bottom).performClick();
        Intent intent = shadowOf(media).getNextStartedActivity();
        assertEquals(RecommendDetailsActivity.class.getName(), intent.getComponent().getClassName());

        RecommendDetailsActivity details = open(RecommendDetailsActivity.class, intent);
        View root = root(details);
        await(() -> shows(root, "火灾逃生"));
        assertEquals("5001", last("id"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // In the detail screen the player sits in the delegate of the fragment tagged
        // "recommend_details", two private fields deep.
        IjkMediaPlayer player = ijk(ReflectionHelpers.getField(
                details.getSupportFragmentManager().findFragmentByTag("recommend_details"), "mDelegate"), "mPlayer");
        assertEquals("http://media.example/short/5001.mp4", player.getDataSource());
        await(player::isPlaying);
        // 3000 ms matches the three seconds played in the feed before the detail screen was
        // opened.
        assertTrue("resumes at the feed's position", player.getCurrentPosition() >= 3000);
        // Row 1 holds video 5002, so collecting from its share dialog has to store exactly one
        // collection with newsId 5002.
        row(root, 1).findViewById(R.id.tv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_collect).performClick();
        await(() -> server.store.find("collections", c -> c.get("newsId").getAsString().equals("5002")).size() == 1);

        // a like lands on its own row, though another row is played before the answer comes
        BaseListRecyclerAdapter rows = (BaseListRecyclerAdapter) ((RecyclerView) root.findViewById(R.id.rv_common)).getAdapter();
        // The like is sent from row 1's dialog, and row 2 starts playing before the server
        // answers; the like must still mark row 1 and leave row 2 alone.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_like).performClick();
        row(root, 2).findViewById(R.id.iv_play).performClick();
        await(() -> ((VideoBean) rows.getData().get(1)).isLike());
        assertFalse(((VideoBean) rows.getData().get(2)).isLike());
    }

    /** A detail list that arrives after its screen stopped does not autoplay. */
    @Test
    public void detailListArrivingWhileStoppedDoesNotAutoplay() throws Exception {
        // The detail screen receives its video as the "videoBean" extra, here the first item of
        // the detail data for id 5001.
        Intent intent = new Intent().putExtra("videoBean", CNWestApi.getRecommendVideoDeatailsData("5001", 1, 10).getData().get(0));
        CountDownLatch stopped = new CountDownLatch(1);
        // The route holds the detail request until the latch is released (at most 5 s), so the
        // list can only arrive after the screen has been stopped.
        server.route("news.portal.example", "/sxtoutiao/getVideoDetailV2", r -> {
            stopped.await(5, TimeUnit.SECONDS);
            return null;
        });
        ActivityController<RecommendDetailsActivity> hidden = Robolectric.buildActivity(RecommendDetailsActivity.class, intent).setup();
        // Pausing and stopping before the latch is released makes the list land while the screen
        // is stopped.
        hidden.pause().stop();
        stopped.countDown();
        BaseListRecyclerAdapter rows = (BaseListRecyclerAdapter) ((RecyclerView) root(hidden.get()).findViewById(R.id.rv_common)).getAdapter();
        await(() -> rows.getData().size() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The one second of looper time gives any autoplay a chance to run; the first row must
        // still not be marked as playing.
        assertFalse(((VideoBean) rows.getData().get(0)).isPlay());
    }

    /**
     * The top-player detail plays the video, lists related ones and moves one to the top;
     * closed while playing, it floats in MainActivity, whose mini-player reopens it where it was.
     */
    @Test
    public void topPlayerDetailFloatsAndReopens() throws Exception {
        // MainActivity is launched first because the floating mini-player is shown inside it once
        // the detail screen closes.
        MainActivity main = (MainActivity) LaunchApp.launch();
        Intent intent = new Intent().putExtra("videoBean", CNWestApi.getRecommendVideoDeatailsData("5003", 1, 10).getData().get(0));
        ActivityController<? extends Activity> details = Robolectric.buildActivity(TOP_PLAYER, intent).setup();
        View root = root(details.get());
        // Waiting for both titles means the top video (5003) and the related list (which includes
        // 5001) have both loaded.
        await(() -> shows(root, "防汛知识") && shows(root, "认识地震"));
        assertEquals("5003", last("id"));
        TopVideoDelegate top = ReflectionHelpers.getField(details.get(), "mDelegate");
        IjkMediaPlayer player = ((RecommendDetailsCustomIjkPlayer) top.getPlayer()).getmPlayer();
        assertEquals("http://media.example/short/5003.mp4", player.getDataSource());
        await(player::isPlaying);
        // Clicking a related row's video moves it to the top: the player switches to 5001 and the
        // top title changes at once, before playback starts again.
        row(root, 1).findViewById(R.id.rl_video).performClick();
        assertEquals("http://media.example/short/5001.mp4", player.getDataSource());
        assertEquals("认识地震", text(root, R.id.tv_video_title));
        await(player::isPlaying);
        // after a row's share, the top share is for the video now at the top
        row(root, 3).findViewById(R.id.iv_more).performClick();
        tap(root, R.id.tv_top_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_collect).performClick();
        await(() -> server.store.find("collections", c -> c.get("newsId").getAsString().equals("5001")).size() == 1);

        // Three seconds of playback set up the position of at least 3000 ms that the floating
        // player and the reopened screen are checked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Destroying the screen while it plays hands the video to MainActivity's mini-player in
        // rl_video_show.
        details.pause().stop().destroy();
        assertEquals("认识地震", text(main.findViewById(R.id.rl_video_show), R.id.tv_title));
        // mPlusDelegate is a static field on MainActivity, so the floating player can be read
        // without going through the view.
        IjkMediaPlayer floating = ((CustomIjkPlayer) MainActivity.mPlusDelegate.getmPlayer()).getmPlayer();
        await(() -> floating.isPlaying() && floating.getCurrentPosition() >= 3000);
        // Tapping the mini-player title starts TOP_PLAYER again, and the reopened screen must play
        // 5001 from at least 3000 ms.
        tap(main.findViewById(R.id.rl_video_show), R.id.tv_title);
        Intent back = shadowOf(main).getNextStartedActivity();
        assertEquals(TOP_PLAYER.getName(), back.getComponent().getClassName());
        Activity again = open(TOP_PLAYER, back);
        IjkMediaPlayer resumed = ((RecommendDetailsCustomIjkPlayer) ((TopVideoDelegate) ReflectionHelpers.getField(
                again, "mDelegate")).getPlayer()).getmPlayer();
        assertEquals("http://media.example/short/5001.mp4", resumed.getDataSource());
        await(() -> resumed.isPlaying() && resumed.getCurrentPosition() >= 3000);
    }

    /**
     * A showType 12 link opens the column player, which plays and shares; closing it while it
     * plays floats the video in MainActivity, and tapping the mini-player returns to the column player.
     */
    @Test
    public void columnPlayerFloatsIntoMainAndReturns() throws Exception {
        MainActivity main = (MainActivity) LaunchApp.launch();
        // showType 12 with class id 42 makes setNewsJump start the column player, whose intent is
        // picked up from MainActivity further down.
        NewsListUtil.setNewsJump(main, new Gson().fromJson(
                "{\"newsShowType\":12,\"moreNewsClassId\":42,\"newsTitle\":\"救援一线\"}", NewsListBean.class));
        // The list answers once the screen is up, as over a network: the screen clears its player area on show.
        CountDownLatch shown = new CountDownLatch(1);
        // The list request is held until the latch is released after setup; it answers with the
        // stored videos whose newsCateId equals the request's newsclassid, wrapped with code 101.
        server.route("news.portal.example", "/sxtoutiao/getVideoListByClassId", r -> {
            shown.await(5, TimeUnit.SECONDS);
            JsonArray videos = new JsonArray();
            server.store.find("mediaVideos", v -> v.get("newsCateId").getAsString().equals(r.param("newsclassid")))
                    .forEach(videos::add);
            return new MockResponse().setBody("{\"code\":101,\"data\":" + videos + "}");
        });
        // a video of seven hours ago is dated in hours
        server.store.find("mediaVideos", v -> v.get("id").getAsString().equals("5014")).get(0).addProperty("createTime",
                new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() - 7 * 3600 * 1000L)));
        ActivityController<VideoActivity> video =
                Robolectric.buildActivity(VideoActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // Released only after setup, so the list arrives after the screen has cleared its player
        // area on show.
        shown.countDown();
        View root = root(video.get());
        await(() -> shows(root, "洪水中的营救"));
        // The createTime set above is now minus 7 × 3600 × 1000 = 25,200,000 ms, so the row has to
        // read "7小时前", an age given in hours.
        assertTrue(shows(root, "7小时前"));
        assertEquals("山火扑救纪实", text(root, R.id.tv_current_title));
        // The column's class id 42 from the jump must be sent as the newsclassid parameter.
        assertEquals("42", last("newsclassid"));
        IjkMediaPlayer player = ijk(video.get().getSupportFragmentManager().findFragmentByTag("video"), "mPlayer");
        // The column player does not start by itself; playback starts from the controller's
        // play/pause button, and the first video is 5013.
        root.findViewById(R.id.rl_controller).findViewById(R.id.iv_play_or_pause).performClick();
        await(player::isPlaying);
        assertEquals("http://media.example/short/5013.mp4", player.getDataSource());
        // The progress ticks leave a dragged thumb alone, so the seek goes where it is let go.
        SeekBar bar = root.findViewById(R.id.rl_controller).findViewById(R.id.sb_progress);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        // While the thumb is held, Thread.sleep lets real time pass so progress updates are
        // posted, and idle runs them; if they moved the thumb, the seek done on release would not
        // land at the 750 mark that the assertion reads as three quarters.
        drag.onStartTrackingTouch(bar);
        bar.setProgress(750);
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        drag.onStopTrackingTouch(bar);
        assertTrue("seeks to 3/4", player.getCurrentPosition() >= 45000);
        // Clicking row 2 switches the player to 5015 and changes the current title at once.
        row(root, 2).performClick();
        assertEquals("http://media.example/short/5015.mp4", player.getDataSource());
        assertEquals("矿井救援", text(root, R.id.tv_current_title));
        tap(root, R.id.tv_share);
        // Sharing through the dialog's iv_wx entry must end with the success toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_wx).performClick();
        await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        await(player::isPlaying);
        // Three seconds of playback before closing back the "goes on from where it was" check of
        // at least 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        video.pause().stop().destroy();
        // After the close, MainActivity shows the mini-player container and the iv_image_top view,
        // titled with the last video played.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_video_show).getVisibility());
        assertEquals("矿井救援", text(main.findViewById(R.id.rl_video_show), R.id.tv_title));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_image_top).getVisibility());
        IjkMediaPlayer floating = ((CustomIjkPlayer) MainActivity.mPlusDelegate.getmPlayer()).getmPlayer();
        assertEquals("http://media.example/short/5015.mp4", floating.getDataSource());
        await(floating::isPlaying);
        assertTrue("goes on from where it was", floating.getCurrentPosition() >= 3000);

        tap(main.findViewById(R.id.rl_video_show), R.id.tv_title);
        Intent back = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), back.getComponent().getClassName());
        // The intent back to the column player carries a serializable FloatingEvent whose liveId
        // is the column id 42 and whose url is the video that was floating.
        FloatingEvent event = (FloatingEvent) back.getSerializableExtra("floatingEvent");
        assertEquals("42", event.getLiveId());
        assertEquals("http://media.example/short/5015.mp4", event.getUrl());
    }
}
