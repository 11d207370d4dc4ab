/*
 * Stand-in for vivo push's UPSNotificationMessage (vivo push is not served by any registry
 * reachable here): a pushed notification with its custom key/value params.
 */
package com.vivo.push.model;

import java.util.Map;

public class UPSNotificationMessage {
    private final Map<String, String> mParams;

    public UPSNotificationMessage(Map<String, String> params) {
        mParams = params;
    }

    public Map<String, String> getParams() {
        return mParams;
    }
}
