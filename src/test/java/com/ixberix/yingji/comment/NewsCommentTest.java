package com.ixberix.yingji.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.ServerTest;
import com.ixberix.yingji.bean.UserBean;
import com.ixberix.yingji.module.comment.news.NewsCommentActivity;
import com.ixberix.yingji.module.home.news.detail.NewsDetailActivity;
import com.ixberix.yingji.module.mine.usercenter.LoginActivity;
import com.ixberix.yingji.stub.StubRequest;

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
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(NewsCommentActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(NewsCommentActivity.class, next).setup().get();
    }

    static String texts(View view) {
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

    static String screen(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return texts(root);
    }

    /** Taps the bottom bar's comment field, types the text into the dialog and taps send. */
    static void send(Activity activity, String text) {
        activity.findViewById(R.id.rl_bottom).findViewById(R.id.tv_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText(text);
        dialog.findViewById(R.id.tv_send).performClick();
    }

    static void logIn(String userId) {
        ProjectApplication.setCurrentUser(new Gson().fromJson(
                "{userId:'" + userId + "',nickName:'山川',phoneNum:'13800000000'}", UserBean.class));
    }

    private long posts() {
        return server.served().stream().filter(r -> r.url.encodedPath().equals("/front/comments")).count();
    }

    @Test
    public void readWriteCollectAndShare() throws Exception {
        Activity comments = openComments();
        await(() -> screen(comments).contains("感谢及时发布预警|"));
        String shown = screen(comments);
        assertTrue(shown.indexOf("感谢及时发布预警") < shown.indexOf("希望大家注意安全"));
        assertFalse(shown.contains("同感，辛苦了"));

        // a guest is sent to the login screen; nothing is posted
        send(comments, "山洪退了吗");
        assertEquals(LoginActivity.class.getName(),
                shadowOf(comments).getNextStartedActivity().getComponent().getClassName());

        logIn("u100");
        send(comments, "山洪退了吗");
        await(() -> screen(comments).contains("山洪退了吗|"));
        StubRequest post = server.served().stream()
                .filter(r -> r.url.encodedPath().equals("/front/comments")).findFirst().get();
        assertEquals("9001", post.param("ContentID"));

        View collect = comments.findViewById(R.id.tab_collect);
        collect.performClick();
        await(() -> server.store.list("yjFavorites").toString().contains("\"9001\""));
        collect.performClick();
        await(() -> server.served().stream().anyMatch(r -> r.method.equals("DELETE")));
        assertEquals(0, server.store.list("yjFavorites").size());

        comments.findViewById(R.id.tab_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emptyCommentIsRefused() throws Exception {
        logIn("u100");
        Activity comments = openComments();
        send(comments, "");
        assertEquals("写点什么吧!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, posts());
    }
}
