package com.ixberix.yingji.detail;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.ServerTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** H7: a picture article pages through its pictures with "n/N" and their captions. */
public class PicNewsDetailTest extends ServerTest {

    @Test
    public void picturesPageWithCountAndCaption() throws Exception {
        Activity activity = NewsDetailTest.open("{\"id\":8003,\"newsShowType\":2}");
        TextView count = activity.findViewById(R.id.tv_title);
        TextView caption = activity.findViewById(R.id.dtv);
        await(() -> "1/3".equals(count.getText().toString()));
        assertEquals("队员攀岩训练", caption.getText().toString());
        ((ViewPager) activity.findViewById(R.id.vp_pic)).setCurrentItem(2);
        assertEquals("3/3", count.getText().toString());
        assertEquals("夜间搜救演练", caption.getText().toString());

        // The share dialog's like is counted by the server.
        activity.findViewById(R.id.iv_show).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_like).performClick();
        await(() -> server.store.list("newsLikes").size() == 1);
    }
}
