/*
 * Stand-in for the LinkedME deep-link SDK's LinkedME class (not served by any registry reachable
 * here). Plain stand-in for the deep-link service: no deep links arrive, so the immediate-jump
 * switch the app sets is only kept.
 */
package com.microquation.linkedme.android;

public class LinkedME {
    private static final LinkedME sInstance = new LinkedME();
    private boolean mImmediate;

    public static LinkedME getInstance() {
        return sInstance;
    }

    public void setImmediate(boolean immediate) {
        mImmediate = immediate;
    }
}
