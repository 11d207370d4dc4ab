/*
 * Drives the hot-phone issue flow through IssueHotPhonePresenter with a recording Screen as its
 * view, first signed out and then signed in as u7. Signed out, the presenter must post the LOGIN
 * event and show the login toast. Signed in, the test walks the presenter through the column list
 * and two division levels, then uploads a picture. It checks both by what Screen records and by
 * what the server stored. Screen is registered on the default EventBus so that it catches the
 * IssueHotEvent codes the presenter posts.
 */
package com.ixberix.yingji.hotline;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.ServerTest;
import com.ixberix.yingji.bean.DivisionParentBean;
import com.ixberix.yingji.bean.DivisionRootBean;
import com.ixberix.yingji.bean.HotPhoneBean;
import com.ixberix.yingji.bean.UserBean;
import com.ixberix.yingji.eventbus.IssueHotEvent;
import com.ixberix.yingji.module.home.issue.issuehotphone.IssueHotPhoneContract;
import com.ixberix.yingji.module.home.issue.issuehotphone.IssueHotPhonePresenter;
import com.ixberix.yingji.module.home.issue.issuehotphone.usecase.GetColumnData;
import com.ixberix.yingji.module.home.issue.issuehotphone.usecase.GetDivisionData;
import com.ixberix.yingji.module.home.issue.issuehotphone.usecase.IssueHotPhoneData;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class IssueHotPhoneTest extends ServerTest {

    /** Stands for the screen the tree never wrote: keeps what the presenter shows and the events it posts. */
    public static class Screen implements IssueHotPhoneContract.View {
        /**
         * The fields are volatile because presenter callbacks and EventBus events may arrive on
         * another thread while the test thread polls them in await conditions.
         */
        volatile List<?> shown;
        volatile boolean selected;
        /**
         * Stays null until an IssueHotEvent arrives; the test resets it to null before the upload
         * so that the next await sees only the new event.
         */
        volatile Integer event;

        @Subscribe
        public void onIssue(IssueHotEvent e) {
            event = e.code;
        }

        /**
         * Both dialog callbacks write the same field, so the test tells the lists apart by size:
         * 5, then 1, then 2. Two lists of equal size in a row would satisfy the wait before the
         * new list arrived.
         */
        public void showDivisionDialog(List data, boolean isRootOrdinary) {
            shown = data;
        }

        public void showCateDialog(List data) {
            shown = data;
        }

        /**
         * Reached when the chosen division code (610113001 here) yields no further list, so the
         * test waits on this flag instead of on shown.
         */
        public void showSelectedDivision() {
            selected = true;
        }

        public void selectPics() { }

        public void bindPresenter(IssueHotPhoneContract.Presenter presenter) { }

        public void unbindPresenter() { }

        public void showNetError() { }

        public void showEmpty() { }
    }

    @Test
    public void hotPhoneIssuePicksColumnAndDivisionThenUploads() throws Exception {
        Screen screen = new Screen();
        EventBus.getDefault().register(screen);
        IssueHotPhonePresenter presenter = new IssueHotPhonePresenter(new GetDivisionData(), new GetColumnData(), new IssueHotPhoneData(), screen);
        // With no current user yet, getColumn is expected to post the LOGIN event instead of
        // showing columns.
        presenter.getColumn();
        await(() -> screen.event != null);
        assertEquals(IssueHotEvent.LOGIN, (int) screen.event);
        presenter.issueData(Collections.emptyList(), new HotPhoneBean());
        await(() -> "登录账号,体验更多功能".equals(ShadowToast.getTextOfLatestToast()));

        // Gson's default lenient parsing accepts the unquoted key and the single quotes.
        ProjectApplication.setCurrentUser(new Gson().fromJson("{userId:'u7'}", UserBean.class));
        presenter.getColumn();
        await(() -> screen.shown != null);
        assertEquals(5, screen.shown.size());
        presenter.getDivision(null, true, false);
        await(() -> screen.shown.size() == 1);
        assertEquals("陕西省", ((DivisionParentBean) screen.shown.get(0)).getName());
        presenter.getDivision("610113", false, false);
        await(() -> screen.shown.size() == 2);
        assertEquals("610113001", ((DivisionRootBean) screen.shown.get(0)).getTid());
        presenter.getDivision("610113001", false, false);
        await(() -> screen.selected);

        // A three-byte file in the app cache directory is enough for the upload path to work on a
        // real, non-empty file.
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "scene.jpg");
        Files.write(pic.toPath(), new byte[]{1, 2, 3});
        screen.event = null;
        presenter.issueData(Collections.singletonList(pic.getPath()), new HotPhoneBean());
        await(() -> screen.event != null);
        assertEquals(IssueHotEvent.SUCCESS, (int) screen.event);
        // The stored issue's first picture must equal the URL stored for the uploaded file, which
        // shows the file was uploaded before the issue was posted.
        JsonObject issue = server.store.list("hotPhoneIssues").get(0).getAsJsonObject();
        assertEquals("u7", issue.get("userId").getAsString());
        assertEquals(server.store.list("hotPhoneFiles").get(0).getAsJsonObject().get("url"), issue.getAsJsonArray("pics").get(0));
        // EventBus.getDefault() is process-wide, so the screen is unregistered to keep it from
        // catching events in later tests.
        EventBus.getDefault().unregister(screen);
    }
}
