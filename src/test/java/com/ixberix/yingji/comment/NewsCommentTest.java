/*
 * Drives the news comment screens end to end. openComments starts an article, taps its comment
 * icon and builds the NewsCommentActivity that tap asked for. send opens the input dialog, types
 * and taps send. screen lays the window out and texts joins every TextView's text with pipes.
 * Loading and posting finish off the main thread, so tests await a text in that string or a
 * request in server.served(). logIn sets the current user on ProjectApplication directly instead
 * of going through LoginActivity.
 */
package com.ixberix.yingji.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.ServerTest;
import com.ixberix.yingji.bean.UserBean;
import com.ixberix.yingji.bean.CommentBean;
import com.ixberix.yingji.module.comment.news.NewsCommentActivity;
import com.ixberix.yingji.module.comment.news.NewsCommentFragment;
import com.ixberix.yingji.module.comment.news.NewsCommentPresenter;
import com.ixberix.yingji.module.comment.news.NewsReplyActivity;
import com.ixberix.yingji.module.comment.news.usecase.LikeComment;
import com.ixberix.yingji.module.home.news.detail.NewsDetailActivity;
import com.ixberix.yingji.module.mine.usercenter.LoginActivity;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class NewsCommentTest extends ServerTest {

    /** Opens article 9001 and taps the comment icon of its bar. */
    static Activity openComments() {
        Intent article = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("frg", "ExternalLinkNewsDetailFragment").putExtra("newsId", "9001")
                .putExtra("title", "暴雨预警").putExtra("shareUrl", "http://share.example/9001")
                .putExtra("url", "http://share.example/9001");
        Activity detail = Robolectric.buildActivity(NewsDetailActivity.class, article).setup().get();
        detail.findViewById(R.id.iv_comment).performClick();
        // Robolectric only records the started intent, so the comment screen is built from that
        // same intent to keep its extras, among them article 9001.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(NewsCommentActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(NewsCommentActivity.class, next).setup().get();
    }

    /**
     * Walks depth-first, so texts come out in view order; every TextView adds its text and a pipe,
     * even when empty or hidden, and EditTexts count as TextViews. Callers look for "text|" so a
     * match ends where a whole text ends.
     */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    public static String screen(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Measures and lays out the decor view at a fixed 1080x1920 first; a RecyclerView adds its
        // row views only during layout, so without this pass the list texts would be missing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return texts(root);
    }

    /** Taps the bottom bar's comment field, types the text into the dialog and taps send. */
    static void send(Activity activity, String text) {
        // Scoping the lookup to rl_bottom picks the bottom bar's tv_comment, not another view that
        // may carry the same id, such as a reply row.
        send(activity.findViewById(R.id.rl_bottom).findViewById(R.id.tv_comment), text);
    }

    static void send(View opener, String text) {
        opener.performClick();
        // Relies on the click showing the input dialog synchronously, since the most recently
        // shown dialog is the one written into.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText(text);
        dialog.findViewById(R.id.tv_send).performClick();
    }

    public static void logIn(String userId) {
        // Gson's fromJson accepts the unquoted keys and single quotes. The user has a phone
        // number; NewsDetailTest shows that a user without one is sent to bind a phone instead of
        // posting.
        ProjectApplication.setCurrentUser(new Gson().fromJson(
                "{userId:'" + userId + "',nickName:'山川',phoneNum:'13800000000'}", UserBean.class));
    }

    private long posts() {
        // Counts requests to the comment-post path; 0 shows a send that never reached the server.
        return server.served().stream().filter(r -> r.url.encodedPath().equals("/front/comments")).count();
    }

    @Test
    public void readWriteCollectAndShare() throws Exception {
        Activity comments = openComments();
        // The first list load is asynchronous, so the test waits for one listed comment before
        // checking another synchronously.
        await(() -> screen(comments).contains("感谢及时发布预警|"));
        assertTrue(screen(comments).contains("希望大家注意安全|"));

        // a guest is sent to the login screen; nothing is posted
        send(comments, "山洪退了吗");
        assertEquals(LoginActivity.class.getName(),
                shadowOf(comments).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, posts());

        logIn("u100");
        // The same text sent again after logIn is posted, and the reloaded list then shows it.
        send(comments, "山洪退了吗");
        await(() -> screen(comments).contains("山洪退了吗|"));

        View collect = comments.findViewById(R.id.tab_collect);
        collect.performClick();
        // Collect toggles: the first tap must produce a POST and the second a DELETE to the same
        // favorites path ending in the article id.
        await(() -> server.served().stream().anyMatch(r -> r.method.equals("POST") && r.url.encodedPath().endsWith("/content/9001")));
        collect.performClick();
        await(() -> server.served().stream().anyMatch(r -> r.method.equals("DELETE") && r.url.encodedPath().endsWith("/content/9001")));

        comments.findViewById(R.id.tab_share).performClick();
        // The share tap shows its dialog synchronously, so no await is needed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The first shown view with this id under root whose texts contain text. */
    public static View find(View root, int id, String text) {
        // The node is tested before its children, so an outer view with the id wins over a nested
        // one. isShown excludes views hidden directly or through an ancestor. texts(root) includes
        // descendants, so a container such as ll_reply matches by a child's text.
        if (root.getId() == id && root.isShown() && texts(root).contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void repliesAfterLogin() throws Exception {
        Activity comments = openComments();
        send(comments, "山洪退了吗");
        // The guest's send started LoginActivity. Delivering RESULT_OK for that intent after
        // setting the user is what the screen sees when a login ends; the test then waits for the
        // reply summary to show.
        Intent login = shadowOf(comments).getNextStartedActivity();
        logIn("u200");
        shadowOf(comments).receiveResult(login, Activity.RESULT_OK, null);
        await(() -> screen(comments).contains("共1条回复 >|"));
        find(comments.getWindow().getDecorView(), R.id.ll_reply, "共1条回复 >").performClick();
        Intent replies = shadowOf(comments).getNextStartedActivity();
        // The reply screen is opened with the tapped comment's id, 501.
        assertEquals("501", replies.getStringExtra("commentId"));
        Activity thread = Robolectric.buildActivity(NewsReplyActivity.class, replies).setup().get();
        await(() -> screen(thread).contains("同感，辛苦了|"));
        // screen walks the tree in view order, so startsWith checks that the reply count header is
        // the first TextView.
        assertTrue(screen(thread).startsWith("1条回复|"));
        assertTrue(screen(thread).contains("山川:救援队辛苦了|"));

        // replies are listed by the comment's id, so a reply shows only if it was posted on it
        send(thread.findViewById(R.id.rl_reply_bottom).findViewById(R.id.tv_comment), "雨停了");
        await(() -> screen(thread).contains("雨停了|"));
        // a reply row answers the thread's comment too
        send(find(thread.getWindow().getDecorView(), R.id.tv_comment, "雨停了"), "路通了");
        await(() -> screen(thread).contains("路通了|"));
    }

    @Test
    public void aCommentIsLikedOnce() throws Exception {
        logIn("u200");
        FragmentActivity comments = (FragmentActivity) openComments();
        // Only the fragment and LikeComment are passed and the other use cases are null;
        // likeComment is exercised with just these.
        NewsCommentPresenter presenter = new NewsCommentPresenter(
                (NewsCommentFragment) comments.getSupportFragmentManager().findFragmentByTag("comment"),
                null, null, null, null, null, null, new LikeComment());
        // comLikeNum is a string, so counts are compared as text: "3" becomes "4" after the first
        // like.
        CommentBean comment = new Gson().fromJson("{id:'501',comLikeNum:'3'}", CommentBean.class);
        presenter.likeComment(comment);
        await(() -> "4".equals(comment.getComLikeNum()));
        presenter.likeComment(comment);
        // The second like ends in a toast, not an increment; both the bean and comment 501 in
        // server.store keep 4.
        await(() -> "不能重复点赞".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("4", comment.getComLikeNum());
        assertEquals("4", server.store.find("comments", c -> c.get("id").getAsString().equals("501"))
                .get(0).get("comLikeNum").getAsString());
    }

    /** A posted comment reloads the list once; a post or a collect that the server refuses is reported as failed. */
    @Test
    public void refusedPostAndCollectAreReportedAsFailures() throws Exception {
        logIn("u100");
        Activity comments = openComments();
        await(() -> screen(comments).contains("感谢及时发布预警|"));
        send(comments, "山洪退了吗");
        await(() -> screen(comments).contains("山洪退了吗|"));
        // The sleep and the idle give any further reload time to run before counting, so 2 (the
        // first load and one reload after the post) is the final number.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, server.served().stream().filter(r -> r.url.encodedPath().endsWith("/9001/comments")).count());

        // An HTTP 200 whose body has status 0 is routed to both the post and the collect paths, so
        // the screen must read failure from the body, not from the HTTP status.
        MockResponse refused = new MockResponse().setBody("{\"status\":0,\"data\":null}");
        server.route("content.platform.example", "/front/comments", r -> refused);
        server.route("content.platform.example", "/front/member/favorites/content/{id}", r -> refused);
        send(comments, "路通了");
        await(() -> "评论失败".equals(ShadowToast.getTextOfLatestToast()));
        comments.findViewById(R.id.tab_collect).performClick();
        await(() -> "添加收藏失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emptyCommentIsRefused() throws Exception {
        logIn("u100");
        Activity comments = openComments();
        send(comments, "");
        // The toast is checked without await: the empty text is refused on the click itself, and
        // posts() confirms no request went out.
        assertEquals("写点什么吧!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, posts());
    }
}
