/*
 * Stand-in for Meizu push's SubTagsStatus (Meizu push is not served by any registry reachable here):
 * the result of subscribing tags; the app reads nothing from it.
 */
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus {
}
