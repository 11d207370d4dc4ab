/*
 * Stand-in for Xiaomi MiPush's MiPushClient (MiPush is not served by any registry reachable here):
 * the pause/resume switch, kept in the "mipush" SharedPreferences, and the registration, which
 * answers as the push service would: a "register" result with a token made for this app and device
 * (app id and key, ANDROID_ID), broadcast to the app's receiver of RECEIVE_MESSAGE.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String token = UUID.nameUUIDFromBytes((appId + "/" + appKey + "/" + device).getBytes()).toString();
        context.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(context.getPackageName())
                .putExtra("command", "register")
                .putStringArrayListExtra("command_arguments", new ArrayList<>(Collections.singletonList(token))));
    }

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
