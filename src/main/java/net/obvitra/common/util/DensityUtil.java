package net.obvitra.common.util;

import android.content.Context;

/**
 * dp / px conversion with the density of the context given to init.
 */
public class DensityUtil {
    private static float sDensity;

    public static void init(Context context) {
        sDensity = context.getResources().getDisplayMetrics().density;
    }

    public static int dip2px(float dpValue) {
        return (int) (dpValue * sDensity + 0.5f);
    }

    public static int px2dip(float pxValue) {
        return (int) (pxValue / sDensity + 0.5f);
    }
}
