/*
 * Robolectric tests cover the user-centre screens and use cases, with the server's store used both
 * as seed data and as the place results are checked. Most tests sign in by putting a legacy user
 * from the store into ProjectApplication, drive a screen or dialog, and then wait for the UI or
 * the store to change. The run helper executes a use case through UseCaseHandler and blocks until
 * it succeeds, so use cases can be checked without a screen. Some tests replace a server route
 * partway through to force a refusal or a failed load.
 */
package com.ixberix.yingji.mine;

import static com.ixberix.yingji.live.LivePublishTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.google.gson.Gson;
import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.MineDataBean;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.bean.UserBean;
import com.ixberix.yingji.constant.Constants;
import com.ixberix.yingji.module.comment.news.usecase.GetNewsComment;
import com.google.gson.JsonObject;
import com.ixberix.yingji.module.mine.message.MessageActivity;
import com.ixberix.yingji.module.mine.push.PushHistoryActivity;
import com.ixberix.yingji.module.mine.store.UserCollectionActivity;
import com.ixberix.yingji.module.mine.store.usecase.DeleteUserCollection;
import com.ixberix.yingji.module.mine.store.usecase.GetUserCollection;
import com.ixberix.yingji.module.mine.usecase.GetMineData;
import com.ixberix.yingji.module.mine.usercenter.CancelUserActivity;
import com.ixberix.yingji.module.mine.usercenter.setting.SettingActivity;
import com.ixberix.yingji.module.mine.usercenter.userinfo.UserInfoActivity;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import net.obvitra.common.UseCase;
import net.obvitra.common.UseCaseHandler;
import net.obvitra.common.adapter.BaseListRecyclerAdapter;
import net.obvitra.common.util.AvoidDoubleClickUtil;
import net.obvitra.common.util.Md5Util;
import net.obvitra.common.util.PreferencesUtil;
import okhttp3.mockwebserver.MockResponse;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Profile, settings, theme, messages, push history, closing the account, mine data, legacy collections. */
public class UserCenterTest extends MineServerTest {

    /**
     * Signs in without any screen by turning the first legacyUsers record into the current
     * UserBean; the tests that depend on it expect that record to be u2001.
     */
    private void signInLegacy() {
        ProjectApplication.setCurrentUser(new Gson().fromJson(server.store.list("legacyUsers").get(0), UserBean.class));
    }

    /**
     * Each call fetches the newest dialog again, so after a tap opens a new dialog the next
     * dialog() call refers to that one.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void editNicknamePasswordAndPhone() throws Exception {
        signInLegacy();
        Activity info = start(UserInfoActivity.class);
        tap(info, R.id.rl_nickname);
        type(dialog(), R.id.et_nickname, "长安客");
        dialog().findViewById(R.id.tv_enter).performClick();
        // The nickname only counts as saved once the profile screen's name label shows it.
        await(() -> "长安客".equals(text(info, R.id.tv_name)));

        tap(info, R.id.rl_change_password);
        type(dialog(), R.id.et_old, "pass1234");
        type(dialog(), R.id.et_new_password, "pass5678");
        dialog().findViewById(R.id.tv_change).performClick();
        // The app keeps the Md5Util hash of the password on the current user, so a matching hash
        // means the change round-trip finished.
        await(() -> Md5Util.md5("pass5678").equals(ProjectApplication.getCurrentUser().getPassWord()));

        tap(info, R.id.rl_phone);
        Activity bind = next(info);
        type(bind, R.id.et_phone, "13900000007");
        tap(bind, R.id.tv_get_code);
        // The code input row only appears after the code request is accepted, so smsCode is read
        // after that.
        await(() -> bind.findViewById(R.id.ll_code).getVisibility() == View.VISIBLE);
        type(bind, R.id.et_code, smsCode("13900000007"));
        tap(bind, R.id.tv_next);
        await(bind::isFinishing);
        // The bound phone is checked in the server's record of the legacy user, not only on the
        // device.
        assertEquals("13900000007", server.store.list("legacyUsers").get(0).getAsJsonObject().get("phoneNum").getAsString());
    }

    @Test
    public void settingsCheckUpdateSwitchPushAndPickATheme() throws Exception {
        Activity settings = start(SettingActivity.class);
        // The new-version marker appears only once the update check has answered, so the version
        // row is tapped after this wait.
        await(() -> settings.findViewById(R.id.tv_new_version).getVisibility() == View.VISIBLE);
        tap(settings, R.id.rl_version);
        assertTrue(dialog().isShowing());
        tap(settings, R.id.rl_push_switch);
        // The push switch records its stopped state in the "jpush" preferences file.
        assertTrue(settings.getSharedPreferences("jpush", 0).getBoolean("stopped", false));

        tap(settings, R.id.rl_my_style);
        Activity theme = next(settings);
        tap(theme, R.id.iv_theme_red);
        assertEquals(View.VISIBLE, theme.findViewById(R.id.red_select).getVisibility());
        assertEquals(View.GONE, theme.findViewById(R.id.blue_select).getVisibility());
        assertEquals(Constants.THEME_COLOR_RED, PreferencesUtil.getIntPreferences(theme, "themeColor", 0));
        // A freshly started settings screen reads the theme name from the saved preference, which
        // shows the choice outlasts the theme screen.
        assertEquals("主题红", text(start(SettingActivity.class), R.id.tv_theme_name));
    }

    @Test
    public void messagesListAndAReply() throws Exception {
        signInLegacy();
        Activity messages = start(MessageActivity.class);
        // The first message row's user header opens the reply dialog for that message.
        firstRow(messages, R.id.rv_common).findViewById(R.id.ll_user_top).performClick();
        type(dialog(), R.id.et_comment, "谢谢回复");
        dialog().findViewById(R.id.tv_send).performClick();
        await(() -> "评论成功".equals(toast()));
        JsonObject reply = server.store.list("comments").get(server.store.list("comments").size() - 1).getAsJsonObject();
        assertEquals("谢谢回复", reply.get("comContent").getAsString());
        // The reply is stored as a child of comment c3, the comment the first message is about.
        assertEquals("c3", reply.get("comParentid").getAsString());
        // the replied article's comments still load, as its comment screen asks for them
        run(new GetNewsComment(reply.get("newsId").getAsString()), new GetNewsComment.RequestValues(false));

        // the message's text opens its article (8003, a picture article), which loads
        ReflectionHelpers.setStaticField(AvoidDoubleClickUtil.class, "sLastClickTime", 0L);
        // The static last-click time is zeroed just above so this second tap is not dropped by the
        // double-click guard after the earlier tap.
        firstRow(messages, R.id.rv_common).findViewById(R.id.tv_msg).performClick();
        Activity article = next(messages);
        await(() -> "1/3".equals(text(article, R.id.tv_title)));

        // the message's sender (u2005) signs in and finds the reply
        ProjectApplication.setCurrentUser(new Gson().fromJson(server.store.find("legacyUsers",
                u -> u.get("userId").getAsString().equals("u2005")).get(0), UserBean.class));
        // The inbox is opened as the sender, so it lists replies to that sender's comment.
        Activity inbox = start(MessageActivity.class);
        await(() -> texts(inbox).contains("谢谢回复"));
        // The assertion message prints every text on screen, so a failure shows what the inbox
        // really listed.
        assertTrue(texts(inbox).toString(), texts(inbox).containsAll(Arrays.asList("西安读者", "谢谢回复", "网友3:")));
    }

    @Test
    public void pushHistoryPagesOnce() throws Exception {
        Activity history = start(PushHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.rv_common);
        BaseListRecyclerAdapter adapter = (BaseListRecyclerAdapter) list.getAdapter();
        // The first page fills the adapter with 10 rows, and the first served request asks for
        // page "1".
        await(() -> adapter.getData().size() == 10);
        assertEquals("1", server.served().get(0).param("page"));
        Object fragment = ((FragmentActivity) history).getSupportFragmentManager().findFragmentByTag("pushhistory");
        // onLoadMore is looked up on the fragment's own class and made accessible so a scroll to
        // the bottom can be simulated; getDeclaredMethod does not find inherited methods.
        java.lang.reflect.Method loadMore = fragment.getClass().getDeclaredMethod("onLoadMore");
        loadMore.setAccessible(true);
        loadMore.invoke(fragment);
        await(() -> adapter.getData().size() > 10);
        // The second page adds 2 rows to the first 10, giving 12.
        assertEquals(12, adapter.getData().size());
    }

    @Test
    public void closeTheAccount() throws Exception {
        // Unlike signInLegacy, this uses the console login that closing the account works on.
        signIn();
        Activity close = start(CancelUserActivity.class);
        type(close, R.id.et_text, "13800000001");
        tap(close, R.id.tv_cancel_user);
        await(close::isFinishing);
        // The close request is recorded under the signed-in console user's id, and afterwards the
        // local login is cleared.
        assertEquals("c1001", server.store.list("closeRequests").get(0).getAsJsonObject().get("userId").getAsString());
        assertNull(ProjectApplication.getCurrentLoginBean());
    }


    /**
     * Runs a use case through UseCaseHandler and returns its response. The callback may run on
     * another thread, so the response is passed through an AtomicReference. onError stores
     * nothing, so a failing use case never gives the wait a result.
     */
    private static <Q extends UseCase.RequestValues, P extends UseCase.ResponseValue> P run(UseCase<Q, P> useCase, Q values)
            throws Exception {
        AtomicReference<P> result = new AtomicReference<>();
        UseCaseHandler.getInstance().execute(useCase, values, new UseCase.UseCaseCallback<P>() {
            @Override
            public void onSuccess(P response) {
                result.set(response);
            }

            @Override
            public void onError() {
            }
        });
        await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void minePageDataForTheSignedInUser() throws Exception {
        ProjectApplication.setCurrentUser(new Gson().fromJson(server.store.list("legacyUsers").get(0), UserBean.class));
        MineDataBean data = run(new GetMineData(), new GetMineData.RequestValues()).getBean();
        assertEquals("陕西应急管理", data.getSubscribe_media().get(0).getAccountName());
        // The member id sent comes from the signed-in legacy user, which is u2001.
        assertEquals("u2001", server.served().get(0).param("memberid"));

        // a well-formed refusal (an expired login) is an error, not data
        server.route("mobile.news.portal.example", "/api/v1/myinfo/MediaAndTool",
                r -> new MockResponse().setBody("{\"code\":102,\"msg\":\"登录已失效\"}"));
        // The flag is set from the error callback, and the test ends only when it is true, so a
        // code-102 body counts as success only if onError runs.
        AtomicBoolean failed = new AtomicBoolean();
        UseCaseHandler.getInstance().execute(new GetMineData(), new GetMineData.RequestValues(),
                new UseCase.UseCaseCallback<GetMineData.ResponseValues>() {
                    @Override
                    public void onSuccess(GetMineData.ResponseValues response) {
                    }

                    @Override
                    public void onError() {
                        failed.set(true);
                    }
                });
        await(failed::get);
    }

    @Test
    public void collectionsListAndMultiDelete() throws Exception {
        ProjectApplication.setCurrentUser(new Gson().fromJson(server.store.list("legacyUsers").get(0), UserBean.class));
        GetUserCollection list = new GetUserCollection();
        List<NewsListBean> first = run(list, new GetUserCollection.RequestValues(false)).getList();
        assertEquals(4, first.size());
        // The first and third collections are deleted in one call, with their ids sent together as
        // a comma-separated list.
        run(new DeleteUserCollection(), new DeleteUserCollection.RequestValues(Arrays.asList(first.get(0).getId(), first.get(2).getId())));
        // served().get(1) is the delete request, because index 0 is the first list load.
        assertEquals("9001,9003", server.served().get(1).param("newsIds"));
        List<NewsListBean> after = run(list, new GetUserCollection.RequestValues(false)).getList();
        // After the delete, only the second and fourth collections are left, in their original
        // order.
        assertEquals(Arrays.asList("旧版收藏2", "旧版收藏4"), Arrays.asList(after.get(0).getTitle(), after.get(1).getTitle()));
    }

    @Test
    public void favouritesPageListsItsRows() throws Exception {
        Activity favourites = start(UserCollectionActivity.class);
        // The wait is for the twelfth article's title, so the whole first page has rendered before
        // refreshing.
        await(() -> texts(favourites).contains("收藏文章第12篇"));
        // a pull reloads the list and ends its spinner
        SwipeRefreshLayout pull = favourites.findViewById(R.id.sp);
        // The spinner is set on by hand so that the later check proves the reload turned it off.
        pull.setRefreshing(true);
        // The private listener is fetched from the layout and called directly, as a swipe gesture
        // would do.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pull, "mListener").onRefresh();
        await(() -> !pull.isRefreshing());

        // a failed first load ends the loading row and offers a retry
        server.route("api.backend.example", "/front/member/favorites", r -> new MockResponse().setResponseCode(503));
        // After the favorites route is switched to 503, a new screen's first load fails and should
        // show the retry row.
        Activity failed = start(UserCollectionActivity.class);
        await(() -> texts(failed).contains("网络不给力，点击重新加载"));
    }
}
