/*
 * Edits the home channel list in ChannelActivity and checks that the edit shows in a new instance
 * of the screen. The test adds a recommended channel by tapping it and drags one channel above
 * another through the fragment's ItemTouchHelper callback. It then waits for the disk data source
 * to hold the new order, destroys the page and opens another.
 */
package com.ixberix.yingji.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.ServerTest;
import com.ixberix.yingji.eventbus.ChannelChangeEvent;
import com.ixberix.yingji.module.home.news.channel.ChannelActivity;
import com.ixberix.yingji.repository.channel.disk.DiskChannelDataSource;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

public class ChannelEditTest extends ServerTest {

    @Before
    public void freshDisk() {
        // the data source is a singleton bound to the Application of the test that made it
        ReflectionHelpers.setStaticField(DiskChannelDataSource.class, "INSTANCE", null);
    }

    /**
     * Reads the visible rows in order. Rows without tv_name are the section headers and show as |,
     * which marks the two sections in the expected strings.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            names.add(name != null ? name.getText().toString() : "|");
        }
        return names;
    }

    /**
     * Waits for 要闻, one of my channels, so the list has bound its rows before callers read them.
     */
    private ActivityController<ChannelActivity> open() throws Exception {
        ActivityController<ChannelActivity> page = Robolectric.buildActivity(ChannelActivity.class).setup();
        RecyclerView list = page.get().findViewById(R.id.rv_common);
        await(() -> names(list).contains("要闻"));
        return page;
    }

    @Test
    public void reorderAndSubscribeAreWhatShowsNextTime() throws Exception {
        ActivityController<ChannelActivity> page = open();
        RecyclerView list = page.get().findViewById(R.id.rv_common);
        // Positions: 0 is the first header and 1–4 are my channels. 5 is the second header, and
        // 6–7 are the recommended channels.
        assertEquals("[|, 推荐, 要闻, 预警, 救援, |, 科普, 专题]", names(list).toString());

        // tap a recommended channel: it joins my channels
        list.getChildAt(6).performClick();
        // 科普 lands at position 5, the end of my channels, which pushes the second header to 6.
        await(() -> names(list).indexOf("科普") == 5);
        // drag 救援 onto 要闻, then let go
        ItemTouchHelper helper = ReflectionHelpers.getField(ReflectionHelpers.getField(page.get(), "mFragment"), "mItemTouchHelper");
        ItemTouchHelper.Callback drag = ReflectionHelpers.getField(helper, "mCallback");
        // After the tap, position 4 holds 救援 and position 2 holds 要闻, so this moves 救援 above 要闻.
        RecyclerView.ViewHolder from = list.findViewHolderForAdapterPosition(4);
        drag.onMove(list, from, list.findViewHolderForAdapterPosition(2));
        drag.clearView(list, from);
        // In the list read with specification true, 救援 must be at index 1, right after 推荐.
        await(() -> DiskChannelDataSource.getInstance()
                .getChannel(new com.ixberix.yingji.repository.channel.specification.ChannelSpecification(true))
                .get(1).getClassName().equals("救援"));
        page.pause().stop().destroy();
        // Closing the page must have posted a sticky ChannelChangeEvent; removing it proves that
        // and keeps it from reaching later tests.
        assertNotNull(EventBus.getDefault().removeStickyEvent(ChannelChangeEvent.class));

        RecyclerView again = open().get().findViewById(R.id.rv_common);
        // The new page shows the dragged and added order, so 救援 comes before 要闻 and 科普 ends my
        // channels.
        assertEquals("[|, 推荐, 救援, 要闻, 预警, 科普, |, 专题]", names(again).toString());
    }
}
