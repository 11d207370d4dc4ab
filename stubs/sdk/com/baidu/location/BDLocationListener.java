/*
 * Stand-in for the Baidu location SDK's BDLocationListener (not served by any registry reachable
 * here): receives the fixes of a LocationClient.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
