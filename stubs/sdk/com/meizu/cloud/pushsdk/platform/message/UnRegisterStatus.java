/*
 * Stand-in for Meizu push's UnRegisterStatus (Meizu push is not served by any registry reachable here):
 * the result of unregistering; the app reads nothing from it.
 */
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus {
}
