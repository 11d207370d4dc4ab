package com.ixberix.yingji.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ixberix.yingji.LaunchApp;
import com.ixberix.yingji.MainActivity;
import com.ixberix.yingji.R;
import com.ixberix.yingji.ServerTest;
import com.ixberix.yingji.module.online.video.OnLineVideoFragment;
import com.ixberix.yingji.module.online.video.list.OnLineVideoListFragment;

import java.time.Duration;

import net.obvitra.common.adapter.BaseListRecyclerAdapter;

import org.junit.Test;

public class OnLineVideoTest extends ServerTest {

    /** V1: the online tab lists its channels, pages a channel's videos and opens a row's detail. */
    @Test
    public void onlineTabPagesVideosAndOpensDetail() throws Exception {
        MainActivity main = (MainActivity) LaunchApp.launch();
        main.findViewById(R.id.ll_online).performClick();
        OnLineVideoFragment online = (OnLineVideoFragment) main.getSupportFragmentManager().findFragmentByTag("online");
        await(() -> online.getChildFragmentManager().findFragmentByTag("11") != null);
        OnLineVideoListFragment list = (OnLineVideoListFragment) online.getChildFragmentManager().findFragmentByTag("11");
        RecyclerView rv = list.getView().findViewById(R.id.rv_common);
        BaseListRecyclerAdapter rows = (BaseListRecyclerAdapter) rv.getAdapter();
        await(() -> rows.getData().size() == 10);
        Media.assertShows(online.getView(), "应急直播", "安全课堂", "森林防火演练直播");

        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> rows.getData().size() == 12);
        assertEquals("2", server.served().get(server.served().size() - 1).param("page"));

        rv.scrollToPosition(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("ExternalLinkNewsDetailFragment", next.getStringExtra("frg"));
        assertEquals("1001", next.getStringExtra("newsId"));
    }
}
