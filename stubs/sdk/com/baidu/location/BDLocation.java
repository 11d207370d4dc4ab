/*
 * Stand-in for the Baidu location SDK's BDLocation (not served by any registry reachable here): a
 * location fix. Without a fix the city is null and the type is TypeServerError, as the real SDK
 * reports when it cannot locate.
 */
package com.baidu.location;

public class BDLocation {
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final String mCity;

    BDLocation(String city) {
        mCity = city;
    }

    public String getCity() {
        return mCity;
    }

    public int getLocType() {
        return mCity != null ? TypeNetWorkLocation : TypeServerError;
    }
}
