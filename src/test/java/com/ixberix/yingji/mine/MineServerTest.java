package com.ixberix.yingji.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixberix.yingji.ProjectApplication;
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

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The latest SMS code the stand-in sent to the phone, as its owner reads it. */
    String smsCode(String phone) {
        List<JsonObject> sent = server.store.find("smsCodes", c -> c.get("mobile").getAsString().equals(phone));
        return sent.isEmpty() ? null : sent.get(sent.size() - 1).get("code").getAsString();
    }
}
