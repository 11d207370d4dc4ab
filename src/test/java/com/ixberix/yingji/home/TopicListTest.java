/*
 * Checks that a topic list opens for the right catalog, both from a group header's more button on
 * the main screen and from a JumpEvent posted on the default EventBus. In each case
 * TopicNewsListActivity is built from the Intent that was started, and its rows or the catalogID
 * of the last request tie it to the catalog.
 */
package com.ixberix.yingji.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.eventbus.JumpEvent;
import com.ixberix.yingji.module.home.topic.TopicNewsListActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class TopicListTest extends YjScreens {

    @Test
    public void groupHeaderMoreOpensThatCatalogsList() throws Exception {
        Activity main = main();
        view(main, "新闻发布").performClick();
        await(() -> view(main, "安全生产月活动情况发布") != null);
        RecyclerView list = listOf(main, "安全生产月活动情况发布");
        // Scans the laid-out rows for the group header whose tv_title_1 matches the group name and
        // taps that row's rl_more; other rows are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title_1);
            if (title != null && title.getText().toString().equals("新闻发布")) {
                list.getChildAt(i).findViewById(R.id.rl_more).performClick();
            }
        }
        TopicNewsListActivity topic = next(main, TopicNewsListActivity.class);
        await(() -> view(topic, "自然灾害损失情况通报") != null);
        assertEquals("新闻发布", ((TextView) topic.findViewById(R.id.tv_title)).getText().toString());
        // The list's latest contents request must be for catalog 15288, the group that was tapped.
        assertEquals("15288", served("/front/contents").get(served("/front/contents").size() - 1).param("catalogID"));
    }

    @Test
    public void oneJumpEventOpensOneTopicListOfThatCatalog() throws Exception {
        Activity main = main();
        JumpEvent jump = new JumpEvent();
        jump.id = 15630;
        jump.name = "政务要闻";
        // The event is posted while main is alive, and the started activity is read from the
        // application shadow.
        EventBus.getDefault().post(jump);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A second read returning null proves that one event started exactly one activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Activity topic = Robolectric.buildActivity(TopicNewsListActivity.class, intent).setup().get();
        await(() -> view(topic, "政务服务事项一网通办") != null);
    }
}
