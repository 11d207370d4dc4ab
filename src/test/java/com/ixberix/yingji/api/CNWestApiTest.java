/*
 * Checks the app's network calls against the StubServer that ServerTest starts for each test.
 * CNWestApi.getVideoLists is called directly and returns its result at once. GetVideoChannel runs
 * through UseCaseHandler instead, so those tests block in await until a callback fills an atomic
 * holder. The atomics carry each result from the callback back to the test, which then checks both
 * the value and that the callback ran on the main looper.
 */
package com.ixberix.yingji.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.ixberix.yingji.ServerTest;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.bean.ResultBean;
import com.ixberix.yingji.bean.VideoChannelBean;
import com.ixberix.yingji.module.online.video.usecase.GetVideoChannel;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import net.obvitra.common.UseCase;
import net.obvitra.common.UseCaseHandler;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;

public class CNWestApiTest extends ServerTest {

    @Test
    public void videoListIsParsedPageByPage() throws Exception {
        // The same second argument is used for pages 1, 2 and 3: page 1 yields 10 rows, page 2
        // yields 2, and page 3 fails with code 103.
        ResultBean<List<NewsListBean>> first = CNWestApi.getVideoLists(1, 11);
        assertTrue(first.isSuccess());
        assertEquals(10, first.getData().size());
        assertEquals("森林防火演练直播", first.getData().get(0).getTitle());

        ResultBean<List<NewsListBean>> second = CNWestApi.getVideoLists(2, 11);
        assertEquals(2, second.getData().size());
        // Index 1 of served() is the second call's request, so this checks that the page argument
        // went out as the page query parameter.
        assertEquals("2", server.served().get(1).param("page"));

        ResultBean<List<NewsListBean>> past = CNWestApi.getVideoLists(3, 11);
        assertFalse(past.isSuccess());
        assertEquals(103, past.getCode());
    }

    @Test
    public void useCaseAnswersOnTheMainThread() throws Exception {
        AtomicReference<List<VideoChannelBean>> channels = new AtomicReference<>();
        AtomicBoolean onMain = new AtomicBoolean();
        // execute returns before the callback runs, and await below idles the paused main looper
        // where the callback is delivered; onMain records that it arrived there.
        UseCaseHandler.getInstance().execute(new GetVideoChannel(), new GetVideoChannel.RequestValues(false),
                new UseCase.UseCaseCallback<GetVideoChannel.ResponseValues>() {
                    @Override
                    public void onSuccess(GetVideoChannel.ResponseValues response) {
                        onMain.set(Looper.myLooper() == Looper.getMainLooper());
                        channels.set(response.getMyChannels());
                    }

                    @Override
                    public void onError() {
                    }
                });
        await(() -> channels.get() != null);
        assertTrue(onMain.get());
        assertEquals(3, channels.get().size());
        assertEquals("应急直播", channels.get().get(0).getName());
    }

    @Test
    public void serverErrorReachesOnError() throws Exception {
        // The route replaces the channel-list reply for this test only, because a new server is
        // started before each test; an HTTP 503 must reach onError, not onSuccess.
        server.route("news.portal.example", "/sxtoutiao/getLiveClassList",
                r -> new MockResponse().setResponseCode(503).setBody("unavailable"));
        AtomicReference<String> outcome = new AtomicReference<>();
        UseCaseHandler.getInstance().execute(new GetVideoChannel(), new GetVideoChannel.RequestValues(false),
                new UseCase.UseCaseCallback<GetVideoChannel.ResponseValues>() {
                    @Override
                    public void onSuccess(GetVideoChannel.ResponseValues response) {
                        outcome.set("success");
                    }

                    @Override
                    public void onError() {
                        // Encoding the thread in the string lets one assertion cover both that the
                        // error path ran and that it ran on the main looper.
                        outcome.set(Looper.myLooper() == Looper.getMainLooper() ? "error on main" : "error off main");
                    }
                });
        await(() -> outcome.get() != null);
        assertEquals("error on main", outcome.get());
    }
}
