/*
 * Stand-in for Meizu push's SubAliasStatus (Meizu push is not served by any registry reachable here):
 * the result of subscribing an alias; the app reads nothing from it.
 */
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus {
}
