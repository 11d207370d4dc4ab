/*
 * Stand-in for iFlytek MSC's InitListener (the MSC SDK is not served by any registry reachable
 * here): told the result code of creating a synthesizer, 0 for success.
 */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
