/*
 * Stand-in for Xiaomi MiPush's PushMessageReceiver (MiPush is not served by any registry reachable
 * here). A BroadcastReceiver that hands what the intent carries to the subclass:
 * - String extra "command" (+ ArrayList<String> "command_arguments", long "result_code", default 0):
 *   a command result; a "register" result goes to onReceiveRegisterResult;
 * - otherwise String extra "content": a clicked notification, to onNotificationMessageClicked.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String command = intent.getStringExtra("command");
        if (command != null) {
            if ("register".equals(command)) {
                onReceiveRegisterResult(context, new MiPushCommandMessage(command,
                        intent.getStringArrayListExtra("command_arguments"), intent.getLongExtra("result_code", 0)));
            }
        } else if (intent.hasExtra("content")) {
            onNotificationMessageClicked(context, new MiPushMessage(intent.getStringExtra("content")));
        }
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
