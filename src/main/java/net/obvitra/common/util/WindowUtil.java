package net.obvitra.common.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;

/**
 * 窗口/虚拟导航栏
 */
public class WindowUtil {

    /**
     * True when a software navigation bar takes part of the screen: the usable display is
     * smaller than the real one.
     */
    public static boolean isNavigationBarExist(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics();
        display.getRealMetrics(realMetrics);
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return realMetrics.heightPixels > metrics.heightPixels
                || realMetrics.widthPixels > metrics.widthPixels;
    }

    /**
     * Height in px of the system navigation bar, 0 when the system defines none.
     */
    public static int getNavigationHeight(Context context) {
        int resId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
