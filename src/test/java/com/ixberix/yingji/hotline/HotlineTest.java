/*
 * Tests the hotline reporting flow against the server, end to end. It covers the report list in
 * MainActivity's hotline tab with paging, refresh and opening a report, and composing reports in
 * HotIssueActivity with picked images and video. It also covers login gating, form checks, the
 * business screen's question form, the detail page's share and the LookFileActivity preview. pick
 * answers the picker as the system would, by inserting media-store rows, writing their files and
 * returning them in a ClipData. signIn stores a session in server.store and sets a LoginBean from
 * the same object, so server and app hold matching tokens. Outcomes are read from server.store,
 * from served requests and from toasts.
 */
package com.ixberix.yingji.hotline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;


import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixberix.yingji.LaunchApp;
import com.ixberix.yingji.MainActivity;
import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.ServerTest;
import com.ixberix.yingji.bean.InformListBean;
import com.ixberix.yingji.bean.LoginBean;
import com.ixberix.yingji.module.hotline.InformDetailsActivity;
import com.ixberix.yingji.module.hotline.issue.HotIssueActivity;
import com.ixberix.yingji.module.hotline.issue.LookFileActivity;
import com.ixberix.yingji.module.media.yewu.YeWuActivity;
import com.ixberix.yingji.module.mine.login.LoginActivity;
import com.ixberix.yingji.widget.OutNewsWebView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.adapter.BaseListRecyclerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

public class HotlineTest extends ServerTest {

    /** Opens the hotline tab of the started app; answers its report list once the first page shows. */
    static RecyclerView openReports(MainActivity main) throws Exception {
        // Idling after the tap lets the tab's fragment attach before it is looked up by the tag
        // "hotline".
        main.findViewById(R.id.rb_hotline).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = main.getSupportFragmentManager().findFragmentByTag("hotline").getView().findViewById(R.id.rv_common);
        // Waits for 11 data entries. In reportListRefreshesPagesAndOpensAReport, entry 0 of these
        // is the string "ssp" and entry 1 is the first report.
        await(() -> ((BaseListRecyclerAdapter) rv.getAdapter()).getData().size() == 11);
        return rv;
    }

    /** Pulls a list down from its top and lets go, as a reader asks for a refresh. */
    static void pull(View layout) {
        // All events reuse one timestamp t. The finger goes down at y 50, moves to 300 and then
        // 600, and lifts at 600: a 550-pixel downward drag.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y : new int[]{300, 600}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    /** Flings a list to its last row, as a reader does to load the next page. */
    static void scrollToEnd(RecyclerView rv) {
        // Jumps to the last row and idles so layout settles, then smooth-scrolls 50 more pixels.
        // The two idle seconds let the scroll and the page it asks for finish.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        rv.smoothScrollBy(0, 50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    List<JsonObject> posts(String title) {
        // Stored hotline posts whose title matches exactly; empty when nothing was posted.
        return server.store.find("hotlinePosts", p -> p.get("title").getAsString().equals(title));
    }

    /** Signs in as a console login does: the server keeps the session, the app its login bean. */
    void signIn() {
        // Lenient Gson parsing; the one object both becomes the stored session and is mapped to
        // the LoginBean, so token_id and token agree.
        JsonObject session = new Gson().fromJson("{uid:'c1001',nickname:'秦川网友',token_id:'tid-1',token:'tok-1'}", JsonObject.class);
        server.store.add("sessions", session);
        ProjectApplication.setCurrentLoginBean(new Gson().fromJson(session, LoginBean.class));
    }

    /** A tap a frame after the last one: ButterKnife's click listeners ignore a tap until a posted runnable re-enables them. */
    static void tap(View view) throws Exception {
        // The first idle runs the pending re-enable runnable; the second runs what the tap posted
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a picker button and answers as the system picker does: new media-store items; returns their files. */
    static List<String> pick(Activity activity, int button, Uri table, String... names) throws Exception {
        // The tap must start an activity for result; its request is kept so the answer can be
        // delivered to it.
        tap(activity.findViewById(button));
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        ContentResolver resolver = activity.getContentResolver();
        List<String> paths = new ArrayList<>();
        ClipData clip = null;
        for (String name : names) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            // Each name becomes a new row in the given table. Its DATA column gives the file path,
            // and a file holding the name's bytes is written there.
            Uri uri = resolver.insert(table, values);
            try (Cursor c = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                c.moveToFirst();
                paths.add(c.getString(0));
            }
            File file = new File(paths.get(paths.size() - 1));
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), name.getBytes());
            // The first uri starts the clip with an empty label, and later ones are appended, so
            // several picks arrive as one ClipData in the order of names.
            if (clip == null) {
                clip = ClipData.newRawUri("", uri);
            } else {
                clip.addItem(new ClipData.Item(uri));
            }
        }
        Intent result = new Intent();
        result.setClipData(clip);
        // Delivers RESULT_OK to the captured request; the returned paths follow the order of
        // names.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        return paths;
    }

    @Test
    public void reportListRefreshesPagesAndOpensAReport() throws Exception {
        MainActivity main = (MainActivity) LaunchApp.launch();
        RecyclerView rv = openReports(main);
        List<?> rows = ((BaseListRecyclerAdapter) rv.getAdapter()).getData();
        // Entry 0 is the "ssp" header string; the first report is at adapter position 1.
        assertEquals("ssp", rows.get(0));
        assertEquals("桥梁护栏破损", ((TextView) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title)).getText());

        scrollToEnd(rv);
        // The next page brings the list from 11 to 13 entries, and the last request carries p=1.
        await(() -> rows.size() == 13);
        assertEquals("1", server.served().get(server.served().size() - 1).param("p"));

        // Scrolls back so row 1 is laid out again, since findViewHolderForAdapterPosition returns
        // null for a row without a laid-out holder.
        rv.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_item_base).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(InformDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("桥梁护栏破损", opened.getStringExtra("title"));
        // The opened detail must carry the row's title and a detail url for id 112.
        assertEquals("http://console.news-backend.example/api/index.php?m=detail&id=112", opened.getStringExtra("url"));
    }

    @Test
    public void reportWithImagesAndVideoIsUploadedThenPosted() throws Exception {
        MainActivity main = (MainActivity) LaunchApp.launch();
        RecyclerView rv = openReports(main);
        View button = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_btn);
        // As a guest, the header's ll_btn opens mine.login.LoginActivity. After signIn, the same
        // button opens HotIssueActivity with the type label checked below.
        button.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        signIn();
        button.performClick();
        HotIssueActivity issue = Robolectric.buildActivity(HotIssueActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("随手拍", ((TextView) issue.findViewById(R.id.tv_type)).getText());
        ((EditText) issue.findViewById(R.id.et_title)).setText("人行道地砖松动");
        ((EditText) issue.findViewById(R.id.et_des)).setText("长乐路人行道多块地砖松动");
        // Two images and one video make 3 items in the file grid.
        pick(issue, R.id.ll_image, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "a.jpg", "b.jpg");
        String video = pick(issue, R.id.ll_video, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "c.mp4").get(0);
        // Registers a 4x4 frame at time 0 for the video's path with Robolectric's retriever
        // shadow; the posted video's poster must then end in .jpg.
        ShadowMediaMetadataRetriever.addFrame(video, 0, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        assertEquals(3, ((RecyclerView) issue.findViewById(R.id.rv_file)).getAdapter().getItemCount());

        // After the submit, the issue screen finishes and shows the toast. The stored post carries
        // column_id 5, the session's nickname and 2 images.
        tap(issue.findViewById(R.id.tv_submit));
        await(issue::isFinishing);
        assertEquals("提交成功,等待审核", ShadowToast.getTextOfLatestToast());
        JsonObject post = posts("人行道地砖松动").get(0);
        assertEquals(5, post.get("column_id").getAsInt());
        assertEquals("秦川网友", post.get("nickname").getAsString());
        assertEquals(2, post.getAsJsonArray("imgs").size());
        assertTrue(post.getAsJsonArray("videos").get(0).getAsJsonObject().get("poster").getAsString().endsWith(".jpg"));

        // Pulls the list's parent down to refresh; the new post then sits at entry 1, right after
        // the header, and the list still holds 11 entries.
        pull((View) rv.getParent());
        List<?> rows = ((BaseListRecyclerAdapter) rv.getAdapter()).getData();
        await(() -> ((InformListBean.ListBean) rows.get(1)).getTitle().equals("人行道地砖松动"));
        assertEquals(11, rows.size());
    }

    @Test
    public void questionFromTheBusinessScreenIsPostedAsText() throws Exception {
        signIn();
        // The business screen gets id 15286 and a title. Its ll_zixun opens the issue form with
        // the question label, ll_bottom hidden, and posts with column_id 2.
        Intent business = new Intent().putExtra("id", "15286").putExtra("title", "问题咨询");
        YeWuActivity yewu = Robolectric.buildActivity(YeWuActivity.class, business).setup().get();
        tap(yewu.findViewById(R.id.ll_zixun));
        HotIssueActivity issue = Robolectric.buildActivity(HotIssueActivity.class, shadowOf(yewu).getNextStartedActivity()).setup().get();
        assertEquals("我要咨询", ((TextView) issue.findViewById(R.id.tv_type)).getText());
        assertEquals(View.GONE, issue.findViewById(R.id.ll_bottom).getVisibility());
        ((EditText) issue.findViewById(R.id.et_title)).setText("应急避难场所怎么找");
        ((EditText) issue.findViewById(R.id.et_des)).setText("雁塔区有哪些应急避难场所？");
        tap(issue.findViewById(R.id.tv_submit));
        await(issue::isFinishing);
        JsonObject post = posts("应急避难场所怎么找").get(0);
        assertEquals(2, post.get("column_id").getAsInt());
    }

    @Test
    public void emptyReportIsRefusedAndAStaleSignInIsSentToLogin() throws Exception {
        // A bean holding an expired token still counts as signed in on the device.
        ProjectApplication.setCurrentLoginBean(new Gson().fromJson("{token_id:'expired',token:'x'}", LoginBean.class));
        HotIssueActivity issue = Robolectric.buildActivity(HotIssueActivity.class, new Intent().putExtra("type", 5)).setup().get();
        EditText title = issue.findViewById(R.id.et_title);
        title.setText("人行道地砖松动");
        // With only a title, the form asks for content. With content but the 2-character title
        // "地砖", it refuses a title under 5 characters. The request list stays empty, so both
        // checks happen before anything is sent.
        tap(issue.findViewById(R.id.tv_submit));
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        ((EditText) issue.findViewById(R.id.et_des)).setText("长乐路人行道多块地砖松动");
        title.setText("地砖");
        tap(issue.findViewById(R.id.tv_submit));
        assertEquals("标题不能少于5个字", ShadowToast.getTextOfLatestToast());
        assertTrue(server.served().isEmpty());

        // A valid form sent with the stale token ends with the login bean cleared and
        // usercenter.LoginActivity started (a different class from the mine.login screen the list
        // opens), and no post is stored.
        title.setText("人行道地砖松动");
        tap(issue.findViewById(R.id.tv_submit));
        await(() -> ProjectApplication.getCurrentLoginBean() == null);
        assertEquals(com.ixberix.yingji.module.mine.usercenter.LoginActivity.class.getName(),
                shadowOf(issue).getNextStartedActivity().getComponent().getClassName());
        assertTrue(posts("人行道地砖松动").isEmpty());
    }

    @Test
    public void reportPageLoadsAndShares() throws Exception {
        String url = "http://console.news-backend.example/api/index.php?m=detail&id=112";
        Intent row = new Intent().putExtra("title", "桥梁护栏破损").putExtra("url", url);
        InformDetailsActivity page = Robolectric.buildActivity(InformDetailsActivity.class, row).setup().get();
        OutNewsWebView web = page.findViewById(R.id.webview);
        // The detail page loads the url extra exactly as given and shows its ll_bottom bar.
        assertEquals(url, shadowOf((WebView) web.getView()).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_bottom).getVisibility());
        tap(page.findViewById(R.id.iv_weibo));
        shadowOf(Looper.getMainLooper()).idle();
        // Sharing through iv_weibo ends with the success toast.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fileRemovedInThePreviewLeavesTheReport() throws Exception {
        HotIssueActivity issue = Robolectric.buildActivity(HotIssueActivity.class, new Intent().putExtra("type", 5)).setup().get();
        // Idling lays out the grid, so the holder at position 1 exists. Tapping it opens
        // LookFileActivity for result on the second of two files, hence 2/2.
        pick(issue, R.id.ll_image, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "a.jpg", "b.jpg");
        RecyclerView grid = issue.findViewById(R.id.rv_file);
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent preview = shadowOf(issue).getNextStartedActivityForResult().intent;
        LookFileActivity look = Robolectric.buildActivity(LookFileActivity.class, preview).setup().get();
        assertEquals("2/2", ((TextView) look.findViewById(R.id.tv_title)).getText());
        tap(look.findViewById(R.id.tv_right));
        // tv_right removes the shown file; the preview's result code and Intent are handed back to
        // the issue screen, leaving 1 file.
        shadowOf(issue).receiveResult(preview, shadowOf(look).getResultCode(), shadowOf(look).getResultIntent());
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void previewStaysOnThePlaceOfTheRemovedFile() throws Exception {
        HotIssueActivity issue = Robolectric.buildActivity(HotIssueActivity.class, new Intent().putExtra("type", 5)).setup().get();
        // With three images and the preview opened on the second (index 1), removing it must keep
        // the preview at index 1. The title shows 2/2: the former third file, now second of the
        // two left.
        pick(issue, R.id.ll_image, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "a.jpg", "b.jpg", "c.jpg");
        RecyclerView grid = issue.findViewById(R.id.rv_file);
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        LookFileActivity look = Robolectric.buildActivity(LookFileActivity.class,
                shadowOf(issue).getNextStartedActivityForResult().intent).setup().get();
        tap(look.findViewById(R.id.tv_right));
        assertEquals("2/2", ((TextView) look.findViewById(R.id.tv_title)).getText());
        assertEquals(1, ((ViewPager) look.findViewById(R.id.vp)).getCurrentItem());
    }
}
