/*
 * Stand-in for ShareSDK's PlatformDb (ShareSDK is not served by any registry reachable here): the
 * signed-in account of a platform: Platform.showUser stores it, Platform.removeAccount empties it.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, String> mValues = new HashMap<>();

    public String getUserId() {
        return mValues.get("userID");
    }

    public String getUserName() {
        return mValues.get("nickname");
    }

    public String getUserIcon() {
        return mValues.get("icon");
    }

    void put(String key, String value) {
        mValues.put(key, value);
    }

    void clear() {
        mValues.clear();
    }
}
