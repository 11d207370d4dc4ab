/*
 * Drives a native article screen the way the app opens one. open builds whichever activity a
 * NewsListBean row's getIntent names. prompt feeds the web view's chrome client a JSON message as
 * the page would send it, while texts, served and last read what is shown and what reached the
 * server. loaded combines them: it opens article 8001, reports the page load and waits for one
 * more statistics request and the recommendation list. signOut clears the static login state after
 * each test.
 */
package com.ixberix.yingji.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.ServerTest;
import com.ixberix.yingji.bean.LoginBean;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.bean.UserBean;
import com.ixberix.yingji.module.mine.store.UserStoreActivity;
import com.ixberix.yingji.module.mine.usercenter.LoginActivity;
import com.ixberix.yingji.module.mine.usercenter.bindphone.BindPhoneActivity;
import com.ixberix.yingji.stub.StubRequest;
import com.ixberix.yingji.widget.video.CustomWebView;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** A native article opened from a list row, its page, lists, likes, collect, comments, share. */
public class NewsDetailTest extends ServerTest {

    @After
    public void signOut() {
        // Both values are static on ProjectApplication and outlive the activity, so without this
        // they would carry into the next test.
        ProjectApplication.setCurrentUser(null);
        ProjectApplication.setCurrentLoginBean(null);
    }

    /** Opens a list row (a NewsListBean as the server lists it) the way the list does: its getIntent(). */
    static Activity open(String row) {
        Intent intent = new Gson().fromJson(row, NewsListBean.class).getIntent(RuntimeEnvironment.getApplication());
        try {
            // The class is taken from the intent's component, so whatever getIntent chose is the
            // activity built.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** What the template page sends through prompt(). */
    static void prompt(Activity activity, String message) throws Exception {
        CustomWebView web = activity.findViewById(R.id.custom);
        // JsPromptResult has no public constructor, so it is built by reflection around a proxy
        // JsResult$ResultReceiver whose every method does nothing and returns null.
        Object receiver = Proxy.newProxyInstance(JsResult.class.getClassLoader(),
                new Class<?>[]{Class.forName("android.webkit.JsResult$ResultReceiver")}, (p, m, a) -> null);
        // Calls onJsPrompt on the chrome client that the screen installed, without any page; only
        // the message argument carries the JSON.
        shadowOf(web).getWebChromeClient().onJsPrompt(web, "", message, "", ReflectionHelpers.callConstructor(JsPromptResult.class,
                ClassParameter.from(Class.forName("android.webkit.JsResult$ResultReceiver"), receiver)));
    }

    static String texts(View view) {
        StringBuilder all = new StringBuilder();
        // Unlike NewsCommentTest.texts, only shown TextViews count, so hidden views such as a
        // closed viewer's counter are left out.
        if (view.isShown() && view instanceof TextView) {
            all.append(((TextView) view).getText()).append('|');
        }
        // The instanceof test sits in the loop condition, so for a plain view the loop ends at
        // once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /**
     * Counts served requests whose path ends with the suffix, so a bare name such as
     * addNewsStatistics matches whatever comes before it.
     */
    long served(String path) {
        return server.served().stream().filter(r -> r.url.encodedPath().endsWith(path)).count();
    }

    StubRequest last(String path) {
        // reduce keeps the later of each pair and ends on the latest match; get() throws
        // NoSuchElementException when nothing matched.
        return server.served().stream().filter(r -> r.url.encodedPath().endsWith(path)).reduce((a, b) -> b).get();
    }

    Activity loaded() throws Exception {
        // Counted before opening, so the await needs exactly one more statistics request from this
        // load, even when loaded runs twice in one test, as in the collect test.
        long reads = served("addNewsStatistics");
        Activity activity = open("{\"id\":8001,\"newsTitle\":\"秦岭北麓开展冬季森林防火综合演练\",\"newsShowType\":1}");
        // The article loads only after the page reports load; without this message the await below
        // would time out.
        prompt(activity, "{\"type\":\"load\"}");
        await(() -> served("addNewsStatistics") == reads + 1 && texts(activity.getWindow().getDecorView()).contains("更多推荐"));
        return activity;
    }

    @Test
    public void articleLoadsWhenThePageReportsLoadAndPagesMore() throws Exception {
        Activity activity = loaded();
        assertEquals("8001", last("getNewsDetailsV3").param("newsId"));
        assertEquals("android", last("addNewsStatistics").param("platform"));
        // The last loaded URL is the javascript: call that pushed the article body into the page.
        String body = shadowOf((CustomWebView) activity.findViewById(R.id.custom)).getLastLoadedUrl();
        assertTrue(body, body.startsWith("javascript:insertBody(") && body.contains("秦岭北麓") && body.contains("责任编辑：王明"));
        // the pictures' json attribute is encoded once, so the page reads it as JSON
        assertTrue(body, body.contains("json=") && !body.contains("&amp;quot;"));
        String shown = texts(activity.getWindow().getDecorView());
        // The first page of recommendations is shown, but not the later article that the scroll at
        // the end must bring in.
        assertTrue(shown, shown.contains("相关阅读|全省防汛调度会部署冬春水利工作|应急救援队伍冬训图集|")
                && shown.contains("热门评论|秦岭护林员:演练很有必要，为救援队点赞|")
                && shown.contains("更多推荐|") && !shown.contains("汉中开展山洪灾害避险演练"));

        // An image in the page opens the viewer on it; back closes the viewer, not the article.
        prompt(activity, "{\"type\":\"image\",\"position\":1}");
        // Position 1 is the second of two pictures, so the counter reads 2/2.
        View watcher = activity.findViewById(R.id.iv_watcher);
        assertTrue(watcher.isShown() && texts(watcher).contains("2/2|"));
        // A full back press, down then up; afterwards the viewer is hidden and the activity is not
        // finishing.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(watcher.isShown() || activity.isFinishing());

        // Inline video and audio play through the player.
        CustomWebView web = activity.findViewById(R.id.custom);
        prompt(activity, "{\"type\":\"video\",\"path\":\"http://media.example/news/8001.mp4\",\"x\":16,\"y\":300,\"height\":200}");
        assertEquals("http://media.example/news/8001.mp4", web.getplayer().getPath());
        prompt(activity, "{\"type\":\"audio\",\"path\":\"http://media.example/news/8001.mp3\"}");
        // The same getplayer() object takes the audio path after the video one.
        assertEquals("http://media.example/news/8001.mp3", web.getplayer().getPath());

        // Scrolling the list to its end fetches the next page of "more".
        RecyclerView list = activity.findViewById(R.id.rv_common);
        long t = SystemClock.uptimeMillis();
        // A drag from y 400 up to y 100 scrolls the list toward its end; the gesture ends with
        // CANCEL instead of UP.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_CANCEL, 100, 100, 0));
        await(() -> texts(activity.getWindow().getDecorView()).contains("汉中开展山洪灾害避险演练"));
        // The next page arrives through the detail request, which now carries page 2.
        assertEquals("2", last("getNewsDetailsV3").param("page"));
    }

    @Test
    public void unknownArticleShowsTheErrorImage() throws Exception {
        // Id 9999 gets no article, so after load the error image shows and the bottom bar stays
        // hidden.
        Activity activity = open("{\"id\":9999,\"newsShowType\":1}");
        prompt(activity, "{\"type\":\"load\"}");
        await(() -> activity.findViewById(R.id.iv_error).isShown());
        assertFalse(activity.findViewById(R.id.rl_bottom).isShown());
    }

    View authorRow(Activity activity, int id) {
        // Only rows the RecyclerView holds as children are searched, so the wanted row must be
        // laid out; the first match is returned and a miss fails the test.
        RecyclerView list = activity.findViewById(R.id.rv_common);
        for (int i = 0; i < list.getChildCount(); i++) {
            View found = list.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no row with " + id);
    }

    void comment(Activity activity, String text) {
        // The same steps as NewsCommentTest.send, scoped to the bottom bar's comment field.
        activity.findViewById(R.id.rl_bottom).findViewById(R.id.tv_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText(text);
        dialog.findViewById(R.id.tv_send).performClick();
    }

    @Test
    public void likeCommentAndShare() throws Exception {
        Activity activity = loaded();
        TextView likes = (TextView) authorRow(activity, R.id.tv_num);
        // Starts from the count 12 with the unpressed icon; a like makes 13 with the pressed icon,
        // and a second tap returns to 12, one request each.
        assertEquals("12", likes.getText().toString());
        assertEquals(R.mipmap.iv_detail_like, likeIcon(activity));
        authorRow(activity, R.id.ll_like).performClick();
        await(() -> "13".equals(likes.getText().toString()));
        assertEquals(R.mipmap.iv_detail_like_press, likeIcon(activity));
        authorRow(activity, R.id.ll_like).performClick();
        await(() -> "12".equals(likes.getText().toString()));
        assertEquals(1, served("newsLike"));
        assertEquals(1, served("newsLikeCancel"));

        // A guest is sent to log in; an empty comment is refused; a user without a phone binds one.
        comment(activity, "支持");
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        comment(activity, "");
        assertEquals("写点什么吧!!!", ShadowToast.getTextOfLatestToast());
        // A user without a phone number is sent to BindPhoneActivity, carrying that user as the
        // userBean extra, instead of posting.
        UserBean user = new Gson().fromJson("{\"userId\":\"u300\"}", UserBean.class);
        ProjectApplication.setCurrentUser(user);
        comment(activity, "支持");
        Intent bind = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("u300", ((UserBean) bind.getSerializableExtra("userBean")).getUserId());
        ProjectApplication.setCurrentUser(new Gson().fromJson("{\"userId\":\"u300\",\"phoneNum\":\"13800000000\"}", UserBean.class));
        ProjectApplication.setCurrentLoginBean(new Gson().fromJson("{\"uid\":\"u300\"}", LoginBean.class));
        // With a phone number and a login bean set, the post goes out with the text as CmntContent
        // and the article id 8001 as ContentID.
        comment(activity, "为救援队点赞");
        await(() -> served("/front/comments") == 1);
        assertEquals("为救援队点赞", last("/front/comments").param("CmntContent"));
        assertEquals("8001", last("/front/comments").param("ContentID"));
        // A comment of the full 140 characters is sent too.
        comment(activity, new String(new char[140]).replace('\0', '援'));
        await(() -> served("/front/comments") == 2);

        authorRow(activity, R.id.ll_weichat).performClick();
        await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    int likeIcon(Activity activity) {
        ImageView icon = (ImageView) ((ViewGroup) authorRow(activity, R.id.like)).getChildAt(0);
        // Robolectric's drawable shadow records the resource the drawable was created from, which
        // tells the pressed icon from the unpressed one.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    boolean collected(Activity activity) {
        ImageView icon = (ImageView) ((ViewGroup) authorRow(activity, R.id.collect)).getChildAt(0);
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.iv_fav_press;
    }

    /** My collections from the article page: what a signed-in reader collects stays collected and listed until un-collected. */
    @Test
    public void collectShowsOnTheArticleAndInMyCollectionsUntilRemoved() throws Exception {
        ProjectApplication.setCurrentUser(new Gson().fromJson("{\"userId\":\"u300\",\"phoneNum\":\"13800000000\"}", UserBean.class));
        ProjectApplication.setCurrentLoginBean(new Gson().fromJson("{\"uid\":\"u300\"}", LoginBean.class));
        // Both the user and a login bean are set before the tap, as when posting a comment.
        authorRow(loaded(), R.id.ll_collect).performClick();
        await(() -> "添加收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        // A fresh screen from loaded() must show the collected icon, so the state is read again
        // when the screen opens, not kept in the old views.
        Activity again = loaded();
        assertTrue(collected(again));
        String title = "秦岭北麓开展冬季森林防火综合演练|";
        // UserStoreActivity lists the reader's collections; the article's title must appear there.
        Activity mine = Robolectric.buildActivity(UserStoreActivity.class).setup().get();
        await(() -> texts(mine.getWindow().getDecorView()).contains(title));

        authorRow(again, R.id.ll_collect).performClick();
        await(() -> "取消收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(collected(loaded()));
        Activity after = Robolectric.buildActivity(UserStoreActivity.class).setup().get();
        // Waiting for another title that the list also holds shows the list has loaded, so the
        // absence check below cannot pass on an empty screen.
        await(() -> texts(after.getWindow().getDecorView()).contains("收藏文章第10篇|"));
        assertFalse(texts(after.getWindow().getDecorView()).contains(title));
    }
}
