package com.ixberix.yingji.hotline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixberix.yingji.LaunchApp;
import com.ixberix.yingji.MainActivity;
import com.ixberix.yingji.R;
import com.ixberix.yingji.ServerTest;
import com.ixberix.yingji.module.hotline.InformDetailsActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;

public class HotlineTest extends ServerTest {

    @Test
    public void reportListRefreshesPagesAndOpensAReport() throws Exception {
        MainActivity main = (MainActivity) LaunchApp.launch();
        main.findViewById(R.id.rb_hotline).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = main.getSupportFragmentManager().findFragmentByTag("hotline").getView().findViewById(R.id.rv_common);
        List<?> rows = ((net.obvitra.common.adapter.BaseListRecyclerAdapter) rv.getAdapter()).getData();
        await(() -> rows.size() == 11);
        assertEquals("ssp", rows.get(0));
        assertEquals("桥梁护栏破损", ((TextView) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title)).getText());

        rv.scrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idle();
        rv.smoothScrollBy(0, 50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> rows.size() == 13);
        assertEquals("1", server.served().get(server.served().size() - 1).param("p"));

        rv.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_item_base).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(InformDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("桥梁护栏破损", opened.getStringExtra("title"));
        assertEquals("http://console.news-backend.example/api/index.php?m=detail&id=112", opened.getStringExtra("url"));
    }
}
