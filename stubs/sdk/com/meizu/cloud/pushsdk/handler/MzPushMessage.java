/*
 * Stand-in for Meizu push's MzPushMessage (Meizu push is not served by any registry reachable
 * here): a pushed notification, of which the app reads the self-defined content.
 */
package com.meizu.cloud.pushsdk.handler;

public class MzPushMessage {
    private final String mSelfDefineContent;

    public MzPushMessage(String selfDefineContent) {
        mSelfDefineContent = selfDefineContent;
    }

    public String getSelfDefineContentString() {
        return mSelfDefineContent;
    }
}
