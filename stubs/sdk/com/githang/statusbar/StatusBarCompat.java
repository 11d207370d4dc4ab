/*
 * Stand-in for StatusBarCompat (com.githang:status-bar-compat; no registry here serves a
 * support-library build of it): colours the window's status bar and switches its icons to dark on
 * a light colour, and sets fitsSystemWindows on the content view.
 */
package com.githang.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarCompat {

    /** Dark icons when the colour is light (grey level above 225). */
    public static void setStatusBarColor(Activity activity, int color) {
        int grey = (int) (Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114);
        setStatusBarColor(activity, color, grey > 225);
    }

    public static void setStatusBarColor(Activity activity, int color, boolean lightStatusBar) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(lightStatusBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setFitsSystemWindows(Window window, boolean fitSystemWindows) {
        View child = ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
        if (child != null) {
            child.setFitsSystemWindows(fitSystemWindows);
        }
    }
}
