/*
 * Builds a model-3 list row from JSON through ListNewsGsonAdapter, starts the activity named by
 * that row's intent, and checks the account article screen it opens. The open helper sends the
 * page's load message, and each test then waits on the fake server's answer. One test reads the
 * title, the account name, the body and the subscribe state, then subscribes. The other checks the
 * error image for a content id the server lacks. The signed-in user is set on the application, so
 * signOut clears it after every test.
 */
package com.ixberix.yingji.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.ServerTest;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.bean.UserBean;
import com.ixberix.yingji.gson.ListNewsGsonAdapter;
import com.ixberix.yingji.widget.video.CustomWebView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** An account's article (a row of the account's list) with the account header and its subscribe button. */
public class NewsSubDetailTest extends ServerTest {

    @After
    public void signOut() {
        ProjectApplication.setCurrentUser(null);
    }

    /**
     * The test goes through the row's own getIntent instead of naming an activity, so it follows
     * whatever screen model 3 maps to. The class is loaded by name from the intent's component.
     */
    Activity open(String contentId) throws Exception {
        List<NewsListBean> rows = new GsonBuilder().registerTypeAdapter(NewsListBean.LIST_TYPE, new ListNewsGsonAdapter()).create()
                .fromJson("[{\"contentId\":\"" + contentId + "\",\"title\":\"t\",\"model\":\"3\"}]", NewsListBean.LIST_TYPE);
        Intent intent = rows.get(0).getIntent(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Delivers a load message to the activity as its page would; the server.served() checks
        // below expect the article request to follow it.
        NewsDetailTest.prompt(activity, "{\"type\":\"load\"}");
        return activity;
    }

    @Test
    public void articleShowsItsAccountAndSubscribes() throws Exception {
        // Signing in before opening makes the article request carry memberid m1, which is checked
        // below.
        ProjectApplication.setCurrentUser(new Gson().fromJson("{\"userId\":\"m1\"}", UserBean.class));
        Activity activity = open("7004");
        TextView subscribe = activity.findViewById(R.id.tv_subscribe);
        TextView title = activity.findViewById(R.id.tv_news_title);
        await(() -> "全省启动冬春森林防火专项行动".equals(title.getText().toString()));
        assertEquals("订阅", subscribe.getText().toString());
        assertEquals("陕西应急", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        String body = shadowOf((CustomWebView) activity.findViewById(R.id.custom)).getLastLoadedUrl();
        assertTrue(body, body.contains("即日起至明年6月"));
        // The first served request is the article fetch, and it carries both the content id and
        // the signed-in member id.
        assertEquals("7004", server.served().get(0).param("contentid"));
        assertEquals("m1", server.served().get(0).param("memberid"));

        subscribe.performClick();
        await(() -> "已订阅".equals(subscribe.getText().toString()));
        // The subscribe click makes the second served request, with modules subscribe:1. The
        // stored subscription names account 304, the account behind article 7004 in the server
        // data.
        assertEquals("subscribe:1", server.served().get(1).param("modules"));
        assertEquals("304", server.store.list("subscriptions").get(0).getAsJsonObject().get("accountid").getAsString());
    }

    @Test
    public void missingArticleShowsTheErrorImage() throws Exception {
        // The server has no article 7999, so the page falls back to its error image instead of
        // content.
        Activity activity = open("7999");
        await(() -> activity.findViewById(R.id.iv_error).isShown());
    }
}
