/*
 * Tests NewsDetailActivity, opened by tapping a row of the news tab: the URL it loads, comments
 * gated by sign-in, favorites kept in server.store, and sharing. open uses the YjScreens helpers:
 * it launches main, taps the row and builds the started activity. The signed-in user is static
 * state in ProjectApplication, so logOut clears it after each test to keep a bean from reaching
 * the next one.
 */
package com.ixberix.yingji.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.api.CNWestApi;
import com.ixberix.yingji.bean.LoginBean;
import com.ixberix.yingji.module.home.news.detail.NewsDetailActivity;
import com.ixberix.yingji.module.mine.usercenter.LoginActivity;
import com.ixberix.yingji.widget.OutNewsWebView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class YjArticleTest extends YjScreens {

    /** The article page opened by tapping a row of the news tab. */
    private NewsDetailActivity open(String row) throws Exception {
        Activity main = main();
        tapRow(main, row);
        return next(main, NewsDetailActivity.class);
    }

    @Test
    public void rowOpensItsLinkRewrittenToTheApiPath() throws Exception {
        NewsDetailActivity page = open("全省启动森林防火应急响应");
        OutNewsWebView web = page.findViewById(R.id.wv_common);
        // The expected URL is the row's link moved onto the /api path.
        assertEquals("http://portal.example/api/c/2026-12-16/100001.shtml",
                shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
    }

    @Test
    public void guestIsSentToLoginAndAnEmptyCommentIsRefused() throws Exception {
        NewsDetailActivity page = open("全省启动森林防火应急响应");
        page.findViewById(R.id.tv_comment).performClick();
        // With no login bean, the comment tap starts a login screen; endsWith accepts a
        // LoginActivity from any package.
        assertTrue(shadowOf(page).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));
        // Even an empty LoginBean counts as signed in, so the next tap opens the comment dialog.
        ProjectApplication.setCurrentLoginBean(new LoginBean());
        page.findViewById(R.id.tv_comment).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send).performClick();
        assertEquals("写点什么吧!!!", ShadowToast.getTextOfLatestToast());
        // No request on the comments path: an empty comment is refused before anything is sent.
        assertTrue(served("/front/comments").isEmpty());
    }

    @Test
    public void guestSignsInAtTheOfferedLoginThenCommentIsPostedAndListed() throws Exception {
        NewsDetailActivity page = open("全省启动森林防火应急响应");
        page.findViewById(R.id.tv_comment).performClick();
        LoginActivity login = next(page, LoginActivity.class);
        // Taps tv_zhmm before filling the username and password fields.
        login.findViewById(R.id.tv_zhmm).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife re-enables clicks from there
        ((EditText) login.findViewById(R.id.et_useranme)).setText("xian_reader");
        ((EditText) login.findViewById(R.id.et_password)).setText("pass1234");
        login.findViewById(R.id.tv_pw_ok).performClick();
        // The login screen finishes itself once sign-in succeeds; only then does the comment tap
        // open the dialog.
        await(login::isFinishing);
        page.findViewById(R.id.tv_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("注意防火安全");
        dialog.findViewById(R.id.tv_send).performClick();
        // Once the success toast shows, the request must carry ContentID 100001, and fetching
        // comments page 0 through CNWestApi must list the new comment first.
        await(() -> "评论成功，审核后显示".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("100001", served("/front/comments").get(0).param("ContentID"));
        assertEquals("注意防火安全", CNWestApi.getYJComments("100001", 0).getData().getData().get(0).getContent());
    }

    @Test
    public void collectThenUncollectAndShare() throws Exception {
        NewsDetailActivity page = open("全省启动森林防火应急响应");
        View collect = page.findViewById(R.id.iv_collect);
        collect.performClick();
        await(collect::isSelected);
        // The first tap leaves one favorites entry with id 100001 in server.store. The second tap
        // sends DELETE as the second request on the favorites path and empties it.
        assertEquals(1, server.store.find("favorites", f -> f.get("id").getAsString().equals("100001")).size());
        collect.performClick();
        await(() -> !collect.isSelected());
        assertEquals("DELETE", served("/front/member/favorites/content/100001").get(1).method);
        assertTrue(server.store.find("favorites", f -> f.get("id").getAsString().equals("100001")).isEmpty());

        page.findViewById(R.id.iv_share).performClick();
        // Choosing the ll_weChat item of the share dialog ends with this success toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_weChat).performClick();
        await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @After
    public void logOut() {
        // Clears the static login so the next test starts as a guest.
        ProjectApplication.setCurrentLoginBean(null);
    }
}
