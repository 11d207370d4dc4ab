/*
 * Static helpers that move a view between parent ViewGroups and the WindowManager, and that set an
 * activity's screen orientation and system UI flags. The add helpers first detach the view from
 * any current parent or window, because a view that is still attached cannot be added again.
 * Window removal is guarded by an attached check. Most null arguments return silently; isLandScape
 * instead throws NullPointerException.
 */
package com.ixberix.yingji.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

import net.obvitra.common.util.LogUtil;

/**
 * 关于View Class的帮助类
 */

public class ViewHelper {

    /**
     * 把指定的View从父View移除
     *
     * @param view View 实例
     */
    public static void detachViewFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent viewParent = view.getParent();
        // instanceof is already false for null. Only a ViewGroup can remove a child, so a parent
        // of any other ViewParent type, such as a window root, is left attached.
        if (viewParent != null && viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(view);
        }
    }

    /**
     * 把指定的View添加到指定的父View
     *
     * @param parent 父 View
     * @param view   子 View
     */
    public static void addViewToParent(ViewGroup parent, View view, ViewGroup.LayoutParams lp) {
        // Detaching first avoids the IllegalStateException that addView throws for a child that
        // already has a parent; with a null parent the view ends up detached and is not added
        // anywhere.
        detachViewFromParent(view);
        if (parent != null) {
            parent.addView(view, lp);
        }
    }

    /**
     * 从窗口管理器中移除一个View
     *
     * @see #addViewToWindow(WindowManager, View, WindowManager.LayoutParams)
     */
    public static void detachViewFromWindow(@NonNull WindowManager manager, @NonNull View view) {
        if (manager == null) {
            return;
        }
        if (view == null) {
            return;
        }
        //只有已附加到窗口的View才移除
        if (ViewCompat.isAttachedToWindow(view)) {
            manager.removeView(view);
        }

    }

    /**
     * 添加View到系统窗口
     *
     * @see #detachViewFromWindow(WindowManager, View)
     */
    public static void addViewToWindow(@NonNull WindowManager manager, @NonNull View view, WindowManager.LayoutParams lp) {
        if (manager == null) {
            return;
        }
        if (view == null) {
            return;
        }

        //如果View已经有Parent的话，要删除
        ViewParent parent = view.getParent();
        // The parent is removed before the window check, so a view that currently sits inside a
        // layout can be moved into its own system window.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }

        //如果View已经附加到窗口，先移除
        if (ViewCompat.isAttachedToWindow(view)) {
            manager.removeView(view);
        }
        // At this point the view has no ViewGroup parent and is not attached, so the manager can
        // take it as a new window root.
        manager.addView(view, lp);
    }


    /**
     * 判断系统方向.
     */
    public static boolean isLandScape(@NonNull Context context) {
        if (context == null) {
            // A null context fails here with a plain NullPointerException instead of failing
            // deeper inside the resource lookup.
            throw new NullPointerException();
        }
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 强制横屏显示
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public static void requestFullLandScapeScreen(@NonNull Activity activity) {
        // A finishing activity is only logged and keeps its current orientation.
        if (activity.isFinishing()) {
            LogUtil.w("activity is Destroyed");
            return;
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * 关闭全屏时恢复系统UI的显示
     */
    public static void requestFullScreen(@NonNull Activity activity, boolean enabled) {
        if (activity == null) {
            return;
        }

        Window window = activity.getWindow();

        // Only the disable case acts: passing false resets the decor view's flags to
        // SYSTEM_UI_FLAG_VISIBLE, which shows the status and navigation bars again; passing true
        // changes nothing.
        if (!enabled) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public static void requestPortraitScreen(Activity activity) {
        if (activity == null) {
            LogUtil.w("Param activity is NULL");
            return;
        }
        // The same finishing check as the landscape helper, but a null activity is logged here
        // instead of throwing.
        if (activity.isFinishing()) {
            LogUtil.w("activity is Destroyed");
            return;
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
