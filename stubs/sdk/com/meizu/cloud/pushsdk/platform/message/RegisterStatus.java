/*
 * Stand-in for Meizu push's RegisterStatus (Meizu push is not served by any registry reachable
 * here): the result of registering, with the push id.
 */
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus {
    private final String mPushId;

    public RegisterStatus(String pushId) {
        mPushId = pushId;
    }

    public String getPushId() {
        return mPushId;
    }
}
