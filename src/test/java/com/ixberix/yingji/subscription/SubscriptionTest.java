/*
 * Robolectric tests cover the subscription screens against a fake server whose "subscriptions"
 * collection holds member–account pairs. Helpers read and write that collection directly, so a
 * test can seed a subscription, or check one, without the app. Screens are read through screen and
 * find from NewsCommentTest, and a row is found by its text. The tests check subscribing and
 * unsubscribing from a list and from an account page, the server refusing a stale row, per-user
 * lists, filtering by area, and the member id sent with the home feed.
 */
package com.ixberix.yingji.subscription;

import static com.ixberix.yingji.comment.NewsCommentTest.find;
import static com.ixberix.yingji.comment.NewsCommentTest.logIn;
import static com.ixberix.yingji.comment.NewsCommentTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.ixberix.yingji.R;
import com.ixberix.yingji.ServerTest;
import com.ixberix.yingji.module.subscription.detail.SubscriptionDetailActivity;
import com.ixberix.yingji.module.subscription.moresubscription.MoreSubscriptionActivity;
import com.ixberix.yingji.module.subscription.mysubscription.MySubscriptionActivity;
import com.ixberix.yingji.module.subscription.mysubscription.SubscriptionClassActivity;
import com.ixberix.yingji.module.subscription.usecase.GetData;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import net.obvitra.common.UseCase;
import net.obvitra.common.UseCaseHandler;
import net.obvitra.common.indicator.PositionIndicator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SubscriptionTest extends ServerTest {

    /**
     * True when the store holds any record pairing this member with this account.
     */
    private boolean subscribed(String member, String account) {
        return !server.store.find("subscriptions", s -> s.get("memberid").getAsString().equals(member)
                && s.get("accountid").getAsString().equals(account)).isEmpty();
    }

    /**
     * Adds the pair straight to the server's store, as if the user had subscribed on another
     * device.
     */
    private void subscribe(String member, String account) {
        JsonObject sub = new JsonObject();
        sub.addProperty("memberid", member);
        sub.addProperty("accountid", account);
        server.store.add("subscriptions", sub);
    }

    /** The view with this id inside the row whose texts contain text. */
    private static View inRow(Activity activity, String text, int id) {
        // Finds the rl_root row whose text contains the given text, then the view with this id
        // inside it.
        return find(activity.getWindow().getDecorView(), R.id.rl_root, text).findViewById(id);
    }

    @Test
    public void moreAccountsThenAnAccountPage() throws Exception {
        logIn("u100");
        Activity more = Robolectric.buildActivity(MoreSubscriptionActivity.class).setup().get();
        // In screen's output a text is followed by "|", so matching "name|" needs the whole text,
        // and "宝鸡|" does not match "宝鸡气象".
        await(() -> screen(more).contains("陕西应急|"));
        inRow(more, "西安消防", R.id.tv_subscribe).performClick();
        await(() -> "已订阅".equals(((android.widget.TextView) inRow(more, "西安消防", R.id.tv_subscribe)).getText().toString()));
        assertTrue(subscribed("u100", "302"));

        inRow(more, "西安应急", R.id.rl_root).performClick();
        // Tapping the row starts the account page; its intent is taken from the shadow and used to
        // build that page.
        Intent open = shadowOf(more).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(SubscriptionDetailActivity.class, open).setup().get();
        await(() -> screen(page).contains("西安发布暴雨橙色预警|"));
        assertTrue(screen(page).contains("防汛应急演练在灞桥举行|"));
        // The account page lists only its own articles, so an article from another account is
        // absent.
        assertFalse(screen(page).contains("冬季用火安全提示"));
        android.widget.TextView button = page.findViewById(R.id.tv_subscribe);
        assertEquals("订阅", button.getText().toString());
        button.performClick();
        await(() -> "已订阅".equals(button.getText().toString()));
        assertTrue(subscribed("u100", "301"));
        // A second tap on the same button unsubscribes and removes the record.
        button.performClick();
        await(() -> "订阅".equals(button.getText().toString()));
        assertFalse(subscribed("u100", "301"));

        // the list's row is stale now: subscribed elsewhere, the server refuses and the row says so
        subscribe("u100", "301");
        // This row still shows "订阅" from before, so the tap asks to subscribe again to an account
        // the store already pairs with u100.
        inRow(more, "西安应急", R.id.tv_subscribe).performClick();
        await(() -> "订阅失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void mySubscriptionsArePerUser() throws Exception {
        subscribe("u100", "303");
        subscribe("u200", "304");
        logIn("u100");
        Activity mine = Robolectric.buildActivity(MySubscriptionActivity.class).setup().get();
        await(() -> screen(mine).contains("宝鸡气象|"));
        // u100 sees only its own subscription, and u200's seeded one does not show.
        assertFalse(screen(mine).contains("陕西应急"));
    }

    @Test
    public void accountsByArea() throws Exception {
        logIn("u100");
        // started with no showTag: the "more" page opens
        Activity areas = Robolectric.buildActivity(SubscriptionClassActivity.class).setup().get();
        await(() -> screen(areas).contains("西安消防|"));
        String shown = screen(areas);
        assertTrue(shown.contains("宝鸡|") && shown.contains("省级|"));
        assertFalse(shown.contains("宝鸡气象"));
        // Tapping the 宝鸡 area header switches the list to that area's accounts.
        find(areas.getWindow().getDecorView(), R.id.ll_head, "宝鸡|").performClick();
        await(() -> screen(areas).contains("宝鸡气象|"));
        assertFalse(screen(areas).contains("西安消防"));
        // The last request carries areaid 2, the id the area filter sent.
        assertEquals("2", server.served().get(server.served().size() - 1).param("areaid"));
    }

    @Test
    public void homeFeedKeepsTheUsersSubscriptions() throws Exception {
        subscribe("u100", "302");
        logIn("u100");
        AtomicReference<List> items = new AtomicReference<>();
        UseCaseHandler.getInstance().execute(new GetData(new PositionIndicator()), new GetData.RequestValues(true, false, false),
                new UseCase.UseCaseCallback<GetData.ResponseValues>() {
                    @Override
                    public void onSuccess(GetData.ResponseValues response) {
                        items.set(response.getData());
                    }

                    @Override
                    public void onError() {
                    }
                });
        await(() -> items.get() != null);
        // The expected size is written as the sum of two counts, 3 and 4.
        assertEquals(3 + 4, items.get().size());
        // The member id in the feed request is the signed-in user, u100.
        assertEquals("u100", server.served().get(0).param("memberid"));
    }
}
