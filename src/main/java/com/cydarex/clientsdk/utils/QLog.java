package com.cydarex.clientsdk.utils;

import android.util.Log;

/**
 * SDK logging to android.util.Log under one tag. Each line starts with the calling class and
 * method; the message is a String.format pattern, formatted only when arguments are given.
 */
public class QLog {
    private static final String TAG = "CydarexLive";

    private QLog() {
    }

    public static void d(String format, Object... args) {
        Log.d(TAG, message(format, args));
    }

    public static void i(String format, Object... args) {
        Log.i(TAG, message(format, args));
    }

    public static void w(String format, Object... args) {
        Log.w(TAG, message(format, args));
    }

    public static void e(String format, Object... args) {
        Log.e(TAG, message(format, args));
    }

    public static void i(Throwable tr) {
        Log.i(TAG, caller(), tr);
    }

    public static void w(Throwable tr) {
        Log.w(TAG, caller(), tr);
    }

    public static void e(Throwable tr) {
        Log.e(TAG, caller(), tr);
    }

    private static String message(String format, Object... args) {
        return caller() + (args.length == 0 ? format : String.format(format, args));
    }

    /**
     * "Class.method(): " of the first stack frame outside this class.
     */
    private static String caller() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String className = element.getClassName();
            if (!className.equals(QLog.class.getName())) {
                return className.substring(className.lastIndexOf('.') + 1) + "." + element.getMethodName() + "(): ";
            }
        }
        return "";
    }
}
