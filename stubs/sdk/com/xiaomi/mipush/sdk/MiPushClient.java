/*
 * Stand-in for Xiaomi MiPush's MiPushClient (MiPush is not served by any registry reachable here):
 * the pause/resume switch, kept in the "mipush" SharedPreferences.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void pausePush(Context context, String category) {
        setPaused(context, true);
    }

    public static void resumePush(Context context, String category) {
        setPaused(context, false);
    }

    private static void setPaused(Context context, boolean paused) {
        context.getApplicationContext().getSharedPreferences("mipush", Context.MODE_PRIVATE)
                .edit().putBoolean("paused", paused).apply();
    }
}
