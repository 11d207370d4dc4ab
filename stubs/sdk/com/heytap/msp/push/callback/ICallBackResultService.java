/*
 * Stand-in for OPPO / HeyTap push's ICallBackResultService (HeyTap push is not served by any
 * registry reachable here): the results of the push service's register and status calls.
 */
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int responseCode, String registerID);

    void onUnRegister(int responseCode);

    void onSetPushTime(int responseCode, String pushTime);

    void onGetPushStatus(int responseCode, int status);

    void onGetNotificationStatus(int responseCode, int status);
}
