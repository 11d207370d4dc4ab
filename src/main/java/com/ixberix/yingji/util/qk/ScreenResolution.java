/*
 * Reads the default display's real metrics through WindowManager and returns them as a
 * width/height pair.
 */
package com.ixberix.yingji.util.qk;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.WindowManager;

/**
 * Full screen size in pixels, system bars included.
 */
public class ScreenResolution {

    /**
     * first = width, second = height.
     */
    public static Pair<Integer, Integer> getResolution(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics, unlike getMetrics, does not leave out the area of system decorations
        // such as the navigation bar.
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }
}
