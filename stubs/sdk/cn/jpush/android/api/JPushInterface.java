/*
 * Stand-in for JPush's JPushInterface (JPush is not served by any registry reachable here). Plain
 * stand-in for the push service: the stop/resume switch, the alias and the registration ID live in
 * the "jpush" SharedPreferences. No push server registers this device, so the registration ID is
 * "" unless one was stored there.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

public class JPushInterface {
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registration_id", "");
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    /** Keeps the alias and reports success (0) to the callback, if one is given. */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        prefs(context).edit().putString("alias", alias).apply();
        if (callback != null)
            callback.gotResult(0, alias, null);
    }
}
