/*
 * Stand-in for JPush's TagAliasCallback (JPush is not served by any registry reachable here):
 * told the result of JPushInterface.setAlias, 0 for success.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
