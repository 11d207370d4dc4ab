/*
 * Stand-in for JPush's JPushInterface (JPush is not served by any registry reachable here). Plain
 * stand-in for the push service: the stop/resume switch, the alias and the registration ID live in
 * the "jpush" SharedPreferences. init registers the device: its registration ID is made from the
 * app's package and the device's ANDROID_ID, as a push server would give one per app and device.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

public class JPushInterface {
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = UUID.nameUUIDFromBytes((context.getPackageName() + "/" + device).getBytes()).toString();
        prefs(context).edit().putString("registration_id", id.replace("-", "").substring(0, 19)).apply();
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
