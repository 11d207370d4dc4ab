/*
 * Turns each ShareSDK share result into a toast: completion, error and cancel each post one fixed
 * message through a main-looper Handler, and errors print their stack trace first.
 */
package com.ixberix.yingji.share;

import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

import net.obvitra.common.util.ToastUtil;

/**
 * 分享结果回调：ShareSDK 在子线程回调，提示切回主线程显示
 */
public class CustomShareActionListener implements PlatformActionListener {

    /**
     * Bound to the main looper when the listener is created, so every posted message reaches
     * ToastUtil on the UI thread, whichever thread made the listener.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        showToast("分享成功");
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        if (t != null) {
            t.printStackTrace();
        }
        showToast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        showToast("分享已取消");
    }

    private void showToast(final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(msg);
            }
        });
    }
}
