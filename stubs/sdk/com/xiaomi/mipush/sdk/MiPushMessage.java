/*
 * Stand-in for Xiaomi MiPush's MiPushMessage (MiPush is not served by any registry reachable
 * here): a pushed message, of which the app reads the content.
 */
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    private final String mContent;

    public MiPushMessage(String content) {
        mContent = content;
    }

    public String getContent() {
        return mContent;
    }
}
