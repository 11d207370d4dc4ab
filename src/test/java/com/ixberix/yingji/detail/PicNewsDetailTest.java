/*
 * Opens picture article 8003 (show type 2). Checks that the n/N counter in tv_title and the
 * caption in dtv follow the ViewPager, and that a like from the share dialog reaches the server.
 * Also checks that each comment sent from the comment dialog becomes its own request. Both tests
 * wait on the fake server or on toasts rather than sleeping.
 */
package com.ixberix.yingji.detail;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.ServerTest;
import com.ixberix.yingji.bean.UserBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A picture article pages through its pictures with "n/N" and their captions, and takes comments. */
public class PicNewsDetailTest extends ServerTest {

    @Test
    public void picturesPageWithCountAndCaption() throws Exception {
        Activity activity = NewsDetailTest.open("{\"id\":8003,\"newsShowType\":2}");
        TextView count = activity.findViewById(R.id.tv_title);
        TextView caption = activity.findViewById(R.id.dtv);
        // Waiting for "1/3" lets the pictures load and shows that the counter is one-based over
        // three pictures.
        await(() -> "1/3".equals(count.getText().toString()));
        assertEquals("队员攀岩训练", caption.getText().toString());
        ((ViewPager) activity.findViewById(R.id.vp_pic)).setCurrentItem(2);
        // These assertions follow setCurrentItem with no wait, so the counter and caption must
        // update synchronously; index 2 is the third picture, shown as 3/3.
        assertEquals("3/3", count.getText().toString());
        assertEquals("夜间搜救演练", caption.getText().toString());

        // The share dialog's like is counted by the server.
        activity.findViewById(R.id.iv_show).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_like).performClick();
        await(() -> server.store.list("newsLikes").size() == 1);
    }

    @Test
    public void everyCommentOnThePageIsSent() throws Exception {
        Activity activity = NewsDetailTest.open("{\"id\":8003,\"newsShowType\":2}");
        ProjectApplication.setCurrentUser(new Gson().fromJson("{\"userId\":\"u300\"}", UserBean.class));
        for (String text : new String[]{"第一条", "第二条"}) {
            // Clearing toasts each round keeps the wait below from matching the success toast left
            // by the previous comment.
            ShadowToast.reset();
            activity.findViewById(R.id.tv_comment).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.et_comment)).setText(text);
            dialog.findViewById(R.id.tv_send).performClick();
            await(() -> "评论成功，审核后显示".equals(ShadowToast.getTextOfLatestToast()));
        }
        // The test counts only requests to /front/comments, so two sends give 2. A dialog that
        // sent once in total, or twice per click, fails here.
        assertEquals(2, server.served().stream().filter(r -> r.url.encodedPath().equals("/front/comments")).count());
    }
}
