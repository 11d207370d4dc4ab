/*
 * Stand-in for Meizu push's MzPushMessageReceiver (Meizu push is not served by any registry
 * reachable here). A BroadcastReceiver that hands what the intent carries to the subclass:
 * - String extra "push_id": a registration result, to onRegisterStatus;
 * - String extra "self_define_content": a notification; with boolean extra "clicked" true it was
 *   clicked (onNotificationClicked), otherwise it arrived (onUpdateNotificationBuilder, then
 *   onNotificationArrived).
 */
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public abstract class MzPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("push_id")) {
            onRegisterStatus(context, new RegisterStatus(intent.getStringExtra("push_id")));
        } else if (intent.hasExtra("self_define_content")) {
            MzPushMessage message = new MzPushMessage(intent.getStringExtra("self_define_content"));
            if (intent.getBooleanExtra("clicked", false)) {
                onNotificationClicked(context, message);
            } else {
                onUpdateNotificationBuilder(new PushNotificationBuilder());
                onNotificationArrived(context, message);
            }
        }
    }

    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
    }

    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
    }

    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
    }

    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
    }

    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
    }

    public void onUpdateNotificationBuilder(PushNotificationBuilder builder) {
    }

    public void onNotificationArrived(Context context, MzPushMessage message) {
    }

    public void onNotificationClicked(Context context, MzPushMessage message) {
    }
}
