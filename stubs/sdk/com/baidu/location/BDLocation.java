/*
 * Stand-in for the Baidu location SDK's BDLocation (not served by any registry reachable here): a
 * location fix. Without a fix the city is null.
 */
package com.baidu.location;

public class BDLocation {
    private final String mCity;

    BDLocation(String city) {
        mCity = city;
    }

    public String getCity() {
        return mCity;
    }
}
