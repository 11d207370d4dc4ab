/*
 * Runs one ShareSDK user-info authorization and reports the result to a single LoginCallBack on
 * the main thread. authorize looks up the platform, clears its stored account, attaches the shared
 * action listener and requests user info. The listener turns the SDK's complete, error and cancel
 * callbacks into message codes posted to mHandler, whose CustomHandlerCallBack shows a toast and
 * calls the saved callback. Only one callback is held at a time, so a new authorize replaces the
 * previous one, and release drops it.
 */
package com.ixberix.yingji.module.mine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.ixberix.yingji.R;

import java.util.HashMap;

import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.ToastUtil;

public class ThirdLoginManager {
    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static ThirdLoginManager instance;

    /**
     * Values carried in Message.what from CustomLoginActionListener to CustomHandlerCallBack.
     */
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;

    private Handler mHandler;
    private CustomHandlerCallBack mCustomHandlerCallBack;
    private CustomLoginActionListener mLoginActionListener;

    private LoginCallBack mLoginCallBack;

    private ThirdLoginManager() {
        mCustomHandlerCallBack = new CustomHandlerCallBack();
        // Bound to the main looper so toasts and LoginCallBack calls run on the main thread,
        // whatever thread the SDK calls back on.
        mHandler = new Handler(Looper.getMainLooper(), mCustomHandlerCallBack);
        mLoginActionListener = new CustomLoginActionListener();
    }

    public static ThirdLoginManager getInstance() {
        if (instance == null) {
            instance = new ThirdLoginManager();
        }
        return instance;
    }

    /**
     * thirdAction is the platform name passed to ShareSDK.getPlatform. Removing the account first
     * forces a fresh authorization, and showUser(null) requests user info, which reports back as
     * ACTION_USER_INFOR.
     */
    public void authorize(String thirdAction, LoginCallBack loginCallBack) {
        Platform platform = ShareSDK.getPlatform(thirdAction);
        platform.removeAccount(true);
        platform.setPlatformActionListener(mLoginActionListener);
        platform.SSOSetting(false);
        platform.showUser(null);
        new Handler(Looper.getMainLooper()).post(() -> ToastUtil.showToast("正在拉取授权信息，请稍后"));
        mLoginCallBack = loginCallBack;
    }


    class CustomHandlerCallBack implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_USERID_FOUND: {
                    ToastUtil.showToast(R.string.userid_found);
                }
                break;
                case MSG_LOGIN: {

                }
                break;
                case MSG_AUTH_CANCEL: {
                    ToastUtil.showToast(R.string.auth_cancel);
                    if (mLoginCallBack != null) {
                        mLoginCallBack.onFail();
                    }

                }
                break;
                case MSG_AUTH_ERROR: {
                    ToastUtil.showToast(R.string.auth_error);
                    if (mLoginCallBack != null) {
                        mLoginCallBack.onFail();
                    }
                }
                break;
                case MSG_AUTH_COMPLETE: {
                    // Only success clears the callback, so a later message cannot report success
                    // twice; cancel and error leave it in place.
                    ToastUtil.showToast(R.string.auth_complete);
                    if (mLoginCallBack != null) {
                        Platform thirdInfo = (Platform) msg.obj;
                        mLoginCallBack.onSuccess(thirdInfo);
                        mLoginCallBack = null;
                    }
                }
                break;

            }
            return false;
        }
    }

    class CustomLoginActionListener implements PlatformActionListener {

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> res) {
            // Only the user-info action produces a message, and msg.obj carries the platform that
            // onSuccess receives. The listener is detached afterwards in every case, so each
            // authorize yields at most one callback from this platform.
            if (i == Platform.ACTION_USER_INFOR) {
                Message msg = Message.obtain();
                msg.what = MSG_AUTH_COMPLETE;
                msg.obj = platform;
                mHandler.sendMessage(msg);
                LogUtil.d(res.toString());
            }
            platform.setPlatformActionListener(null);

        }

        @Override
        public void onError(Platform platform, int action, Throwable t) {
            // An error also removes the stored account so the next attempt starts clean; the log
            // shows an empty message when no throwable is given.
            if (action == Platform.ACTION_USER_INFOR) {
                mHandler.sendEmptyMessage(MSG_AUTH_ERROR);
            }
            platform.removeAccount(true);
            LogUtil.e(String.format("action=%d, Throwable :%s", action, t != null ? t.getMessage() : ""));
            platform.setPlatformActionListener(null);

        }

        @Override
        public void onCancel(Platform platform, int action) {
            if (action == Platform.ACTION_USER_INFOR) {
                mHandler.sendEmptyMessage(MSG_AUTH_CANCEL);
            }
            platform.removeAccount(true);
            platform.setPlatformActionListener(null);

        }
    }

    public interface LoginCallBack {
        void onSuccess(Platform thirdInfo);

        void onFail();
    }

    /**
     * Drops the pending callback so a result that arrives later only shows its toast.
     */
    public void release() {
        if (mLoginCallBack != null) {
            mLoginCallBack = null;
        }
    }
}
