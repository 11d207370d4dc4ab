/*
 * Stand-in for Meizu push's PushNotificationBuilder (Meizu push is not served by any registry
 * reachable here): the look of the notifications the push SDK builds.
 */
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {
    private int mStatusBarIcon;

    public void setStatusBarIcon(int resId) {
        mStatusBarIcon = resId;
    }
}
