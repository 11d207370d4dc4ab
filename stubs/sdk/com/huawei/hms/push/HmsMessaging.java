/*
 * Stand-in for Huawei HMS push's HmsMessaging (HMS push is served only from Huawei's own
 * repository, not reachable here): the push on/off switch, kept in the "hms_push"
 * SharedPreferences.
 */
package com.huawei.hms.push;

import android.content.Context;

public class HmsMessaging {
    private final Context mContext;

    private HmsMessaging(Context context) {
        mContext = context.getApplicationContext();
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging(context);
    }

    public void turnOnPush() {
        setOn(true);
    }

    public void turnOffPush() {
        setOn(false);
    }

    private void setOn(boolean on) {
        mContext.getSharedPreferences("hms_push", Context.MODE_PRIVATE).edit().putBoolean("push_on", on).apply();
    }
}
