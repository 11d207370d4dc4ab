/*
 * Opens topic 3001 from a show-type-3 row on a 2000dp-tall screen, which keeps the topic's rows
 * laid out so their texts can be read from the view tree. First checks the header, the class tabs
 * and the first news of each class. Then it taps the first class's more footer. Last it uses
 * collect, like and WeChat share from the share dialog, and waits on the server store or a toast
 * for each.
 */
package com.ixberix.yingji.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.ixberix.yingji.R;
import com.ixberix.yingji.ServerTest;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A topic row opens the topic with its header, classes and per-class lists; more, collect, like, share. */
@Config(qualifiers = "w360dp-h2000dp")
public class TopicDetailTest extends ServerTest {

    @Test
    public void topicShowsClassesAndLoadsMore() throws Exception {
        Activity activity = NewsDetailTest.open("{\"newsShowType\":3,\"showTopicId\":3001,\"newsTitle\":\"冬春安全专题\"}");
        View root = activity.getWindow().getDecorView();
        await(() -> NewsDetailTest.texts(root).contains("防寒保暖：困难群众慰问"));
        String shown = NewsDetailTest.texts(root);
        // The prefix is the title, the description, the two class tabs, then the first class's
        // header. 火险等级预报 is absent because it only appears after the first class's more footer is
        // tapped.
        assertTrue(shown, shown.startsWith("冬春安全专题|聚焦冬春季节安全防范。|冬季防火|防寒保暖|冬季防火|")
                && shown.contains("|冬季防火：无人机监测上线|") && shown.contains("|防寒保暖|") && !shown.contains("火险等级预报"));

        // The first class's "查看更多" adds that class's next news above it.
        activity.findViewById(R.id.rv_common).findViewById(R.id.ll_footer).performClick();
        await(() -> NewsDetailTest.texts(root).contains("冬季防火：火险等级预报"));
        // The more tap makes the second served request, and 31 is the first class's topicClassId.
        assertEquals("31", server.served().get(1).param("topicClassId"));

        activity.findViewById(R.id.rl_share).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ll_collect).performClick();
        await(() -> server.store.list("collections").size() == 1);
        dialog.findViewById(R.id.ll_like).performClick();
        await(() -> server.store.list("newsLikes").size() == 1);
        dialog.findViewById(R.id.ll_weChat).performClick();
        // Sharing to WeChat is confirmed by a toast only, not by a server record.
        await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
