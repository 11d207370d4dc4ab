/*
 * Checks that a news row with show type 4 and an outside URL opens NewsOutDetailActivity, and that
 * the activity's web view loads that same URL.
 */
package com.ixberix.yingji.detail;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ixberix.yingji.R;
import com.ixberix.yingji.ServerTest;
import com.ixberix.yingji.module.home.news.hotphone.NewsOutDetailActivity;
import com.ixberix.yingji.widget.OutNewsWebView;

import org.junit.Test;

/** An external-link row opens NewsOutDetailActivity on its link. */
public class NewsOutDetailTest extends ServerTest {

    @Test
    public void externalLinkOpensItsPage() throws Exception {
        Activity activity = NewsDetailTest.open("{\"newsShowType\":4,\"newsTitle\":\"地震应急知识问答（外链）\","
                + "\"newsOuturl\":\"http://outside.example/quake-quiz.html\"}");
        assertEquals(NewsOutDetailActivity.class, activity.getClass());
        // The test compares against the exact newsOuturl string, so any change to the link before
        // it is loaded fails the test.
        assertEquals("http://outside.example/quake-quiz.html", ((OutNewsWebView) activity.findViewById(R.id.wv_common)).getUrl());
    }
}
