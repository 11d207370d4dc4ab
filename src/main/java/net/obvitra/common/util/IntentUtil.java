package net.obvitra.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * 页面跳转
 */
public class IntentUtil {

    public static void startIntent(Context context, Class<?> cls) {
        startIntent(context, new Intent(context, cls));
    }

    /**
     * A context that is not an Activity (application, service, receiver, view context) starts
     * the page in a new task.
     */
    public static void startIntent(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * @param newTask  start the page in a new task
     * @param clearTop bring an existing instance of the page forward, closing the pages above it
     */
    public static void startIntent(Context context, Intent intent, boolean newTask,
            boolean clearTop) {
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startIntent(context, intent);
    }

    /**
     * Whether a process of the given package is running.
     */
    public static boolean isAppStart(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
