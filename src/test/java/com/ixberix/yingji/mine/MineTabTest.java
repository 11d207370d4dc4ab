package com.ixberix.yingji.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.module.mine.login.LoginActivity;

import org.junit.Test;

/** U4-U7: collections, hotline posts, feedback and about, opened from the mine tab. */
public class MineTabTest extends MineServerTest {

    @Test
    public void collectionsNeedALoginThenPageAndOpenTheArticle() throws Exception {
        Activity main = mineTab();
        tap(main, R.id.tv_collect);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请先登录", toast());

        signIn();
        tap(main, R.id.tv_collect);
        Activity store = next(main);
        firstRow(store, R.id.rv_common).findViewById(R.id.ll_base).performClick();
        Intent article = shadowOf(store).getNextStartedActivity();
        assertEquals("http://www.news.portal.example/content/5001.html", article.getStringExtra("url"));
        assertEquals("0", server.served().get(server.served().size() - 1).param("pageIndex"));
    }

    @Test
    public void myHotlinePostsOpenWithTheSessionSignature() throws Exception {
        signIn();
        Activity main = mineTab();
        tap(main, R.id.tv_comment);
        Activity posts = next(main);
        RecyclerView list = posts.findViewById(R.id.rv_common);
        firstRow(posts, R.id.rv_common).findViewById(R.id.ll_item_base).performClick();
        assertEquals(3, ((net.obvitra.common.adapter.BaseListRecyclerAdapter) list.getAdapter()).getData().size());
        String url = shadowOf(posts).getNextStartedActivity().getStringExtra("url");
        assertTrue(url, url.startsWith("http://console.api.example/api/index.php?m=user_comment&action=detail&id=1&k=tid-1&secret="));
    }

    @Test
    public void feedbackNeedsBothFieldsAndIsStored() throws Exception {
        signIn();
        Activity main = mineTab();
        tap(main, R.id.tv_feed_back);
        Activity feedback = next(main);
        type(feedback, R.id.et_title, "字体太小");
        tap(feedback, R.id.tv_right);
        assertEquals("请输入您要反馈的标题/内容", toast());
        assertEquals(0, server.store.list("feedback").size());

        type(feedback, R.id.et_feed, "希望能调大正文字号");
        tap(feedback, R.id.tv_right);
        await(feedback::isFinishing);
        assertEquals("反馈成功", toast());
        assertEquals("希望能调大正文字号", server.store.list("feedback").get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void aboutShowsTheVersionAndOpensThePolicyPages() throws Exception {
        Activity main = mineTab();
        tap(main, R.id.tv_about_us);
        Activity about = next(main);
        assertEquals("V1.0", text(about, R.id.tv_version));
        tap(about, R.id.tv_yszc);
        assertEquals("http://www.agency.example/html/public/privacyPolicy.html", next(about).getIntent().getStringExtra("url"));
    }
}
