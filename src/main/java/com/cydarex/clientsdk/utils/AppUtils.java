/*
 * Holds the application context process-wide so code without a Context, such as the storage and
 * media-scanner helpers, can reach one; setApplicationContext must run first, since the getter
 * returns null until then.
 */
package com.cydarex.clientsdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class AppUtils {
    /**
     * 存储全局上下文
     */
    private static Context appContext;

    /**
     * 初始化设置App上下文环境
     *
     * @param context 上下文对象
     */
    public static void setApplicationContext(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * 获取环境上下文对象
     *
     * @return 环境上下文对象
     */
    public static Context getApplicationContext() {
        return appContext;
    }

    /**
     * 判断app是否是在debug条件下调试运行
     *
     * @return true 在debug条件下调试运行
     */
    public static boolean isDebuggable() {
        boolean bDebug = false;
        if (appContext != null) {
            // Reads the manifest debuggable flag; the result is false when no context has been
            // set.
            bDebug = 0 != (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
        }
        return bDebug;
    }

}
