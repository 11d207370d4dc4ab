package com.ixberix.yingji.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixberix.yingji.MainActivity;
import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.LoginBean;
import com.ixberix.yingji.ServerTest;

import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Screens of the mine module against the server stand-in: start, type, tap, follow. */
abstract class MineServerTest extends ServerTest {

    @After
    public void signOut() {
        ProjectApplication.setCurrentLoginBean(null);
        ProjectApplication.setCurrentUser(null);
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), type))
                .setup().get();
    }

    /** Starts the activity the given one asked for last. */
    static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void type(android.app.Dialog d, int id, String text) {
        ((TextView) d.findViewById(id)).setText(text);
    }

    /** Taps and lets the main looper run (ButterKnife's debouncing re-enables clicks from there). */
    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** MainActivity showing the mine tab. */
    static Activity mineTab() {
        Activity main = start(MainActivity.class);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start asked for (permissions) is not part of these tests
        }
        tap(main, R.id.ll_me);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    /** Signs in console account c1001 as its login would: a session held by the server, the bean by the app. */
    void signIn() {
        JsonObject session = new JsonObject();
        session.addProperty("uid", "c1001");
        session.addProperty("nickname", "秦川网友");
        session.addProperty("avatar", "");
        session.addProperty("token_id", "tid-1");
        session.addProperty("token", "tok-1");
        server.store.add("sessions", session);
        ProjectApplication.setCurrentLoginBean(new Gson().fromJson(session, LoginBean.class));
    }

    /** The first row of the screen's list, once laid out. */
    static android.view.View firstRow(Activity a, int listId) throws Exception {
        RecyclerView list = a.findViewById(listId);
        await(() -> list.getChildCount() > 0 && list.getAdapter().getItemCount() > 1);
        return list.getChildAt(0);
    }

    /** The latest SMS code the stand-in sent to the phone, as its owner reads it. */
    String smsCode(String phone) {
        List<JsonObject> sent = server.store.find("smsCodes", c -> c.get("mobile").getAsString().equals(phone));
        return sent.isEmpty() ? null : sent.get(sent.size() - 1).get("code").getAsString();
    }
}
