/*
 * Sets up the application process. On creation it first initialises the shared utility classes
 * with this context, passing LogUtil whether the package is built debuggable. It then copies the
 * display width, height and density into static fields for other code to read. Those fields keep
 * their zero defaults until onCreate has run. A static helper looks at the top running task to
 * judge whether the app has gone to the background.
 */
package net.obvitra.common;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import java.util.List;

import net.obvitra.common.leak.LeakManager;
import net.obvitra.common.util.DensityUtil;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.ToastUtil;
import net.obvitra.common.widget.LoadingDialog;

public class BaseApplication extends Application {

    public static float DISPLAY_DEN;

    public static int DISPLAY_HEI;

    public static int DISPLAY_WID;

    public static boolean ISAPPFOREGROUND;

    @Override
    public void onCreate() {
        super.onCreate();
        initUtils();
        initParam();
    }

    private void initUtils() {
        LeakManager.init(this);
        DensityUtil.init(this);
        ToastUtil.init(this);
        LoadingDialog.init(this);
        LogUtil.init(isDebug());
    }

    private void initParam() {
        // Values are pixels for the configuration at startup; nothing in this class updates them
        // afterwards.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        DISPLAY_WID = dm.widthPixels;
        DISPLAY_HEI = dm.heightPixels;
        DISPLAY_DEN = dm.density;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * Asks ActivityManager for only the top task. It returns true only when that task's top
     * activity belongs to another package. It returns false for one fixed welcome-activity class
     * name, and also when no task is returned.
     */
    @SuppressWarnings("deprecation")
    public static boolean isApplicationBroughtToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (topActivity.getClassName()
                    .equals("com.ixberix.init.ui.WelcomeActivity")) {
                return false;
            }
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the application is built as debuggable.
     */
    private boolean isDebug() {
        // Reads FLAG_DEBUGGABLE from this package's ApplicationInfo; any exception while doing so
        // is printed and leaves the result false.
        boolean isDebug = false;
        PackageInfo packageInfo;
        try {
            packageInfo = getPackageManager().getPackageInfo(
                    getPackageName(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    isDebug = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDebug;
    }

}
