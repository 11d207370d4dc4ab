package com.ixberix.yingji.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ixberix.yingji.R;
import com.ixberix.yingji.ServerTest;
import com.ixberix.yingji.repository.video.memory.MemoryVideoDataSource;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RecommendTest extends ServerTest {

    /** V8: the recommended feed likes a video, collects and un-collects it, and shares it. */
    @Test
    public void feedLikesCollectsAndShares() throws Exception {
        MemoryVideoDataSource.getInstance().refreshVideos();
        Activity feed = Robolectric.buildActivity(Media.Tab.class, new Intent().putExtra("tab", 0)).setup().get();
        View root = feed.getWindow().getDecorView();
        await(() -> Media.shows(root, "认识地震"));

        Media.row(root, 0).findViewById(R.id.star_button).performClick();
        await(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5001", server.served().get(server.served().size() - 1).param("newsId"));
        assertEquals("11", server.store.find("mediaVideos", v -> v.get("id").getAsString().equals("5001"))
                .get(0).get("likeNum").getAsString());

        Media.row(root, 0).findViewById(R.id.iv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_collect).performClick();
        await(() -> server.store.list("collections").size() == 1);
        await(() -> {
            Media.row(root, 0).findViewById(R.id.iv_more).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            boolean collected = Media.shows(dialog.getWindow().getDecorView(), "取消收藏");
            dialog.dismiss();
            return collected;
        });
        Media.row(root, 0).findViewById(R.id.iv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_collect).performClick();
        await(() -> server.store.list("collections").size() == 0);
        assertEquals("5001", server.served().get(server.served().size() - 1).param("newsIds"));

        Media.row(root, 0).findViewById(R.id.iv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_weChat).performClick();
        await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }
}
