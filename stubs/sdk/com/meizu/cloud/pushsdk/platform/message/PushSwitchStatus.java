/*
 * Stand-in for Meizu push's PushSwitchStatus (Meizu push is not served by any registry reachable here):
 * the push on/off state; the app reads nothing from it.
 */
package com.meizu.cloud.pushsdk.platform.message;

public class PushSwitchStatus {
}
