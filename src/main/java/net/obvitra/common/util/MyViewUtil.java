package net.obvitra.common.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * View 尺寸设置
 */
public class MyViewUtil {

    /**
     * Window width in px.
     */
    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Sets the margins (px) on the view's current layout params and returns them for
     * setLayoutParams.
     */
    public static ViewGroup.LayoutParams setViewMargin(View view, int left, int top, int right,
            int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginParams;
        if (params instanceof ViewGroup.MarginLayoutParams) {
            marginParams = (ViewGroup.MarginLayoutParams) params;
        } else {
            marginParams = new ViewGroup.MarginLayoutParams(params);
        }
        marginParams.setMargins(left, top, right, bottom);
        return marginParams;
    }

    /**
     * Full window width, height by widthRatio:heightRatio.
     */
    public static void setViewRatio(Context context, View view, int widthRatio, int heightRatio) {
        setViewRatio(view, getWindowWidth(context), widthRatio, heightRatio);
    }

    /**
     * Window width less marginDp on each side, height by widthRatio:heightRatio.
     */
    public static void setViewRatio(Context context, View view, int marginDp, int widthRatio,
            int heightRatio) {
        setViewRatio(view, getWindowWidth(context) - 2 * DensityUtil.dip2px(marginDp),
                widthRatio, heightRatio);
    }

    /**
     * The given width in px, height by widthRatio:heightRatio.
     */
    public static void setViewRatio(View view, int width, int widthRatio, int heightRatio) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = width * heightRatio / widthRatio;
        view.setLayoutParams(params);
    }
}
