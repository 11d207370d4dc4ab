package net.obvitra.common.util;

import android.util.Log;

/**
 * Log output for debug builds only. Nothing is logged until init(true) has run.
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    private static boolean sDebug;

    public static void init(boolean debug) {
        sDebug = debug;
    }

    public static void d(String msg) {
        if (sDebug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        if (sDebug) {
            Log.w(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (sDebug) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
