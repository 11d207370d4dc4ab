/*
 * Stand-in for iFlytek MSC's SpeechError (the MSC SDK is not served by any registry reachable
 * here): the error a synthesis ends with; the stand-in never fails, so it reports none.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {
}
