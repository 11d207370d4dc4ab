/*
 * HTTP callback that tracks whether a request is in flight: onStart sets the flag, and onResponse
 * or onFailure clear it. Responses with a status of 400 or more log the code and URL first, then
 * every response body is logged. Failures print their stack trace. The dialog hooks run only when
 * mNeedDialog is set, and subclasses can override them.
 */
package net.obvitra.common.http;

import android.content.Context;

import java.lang.ref.WeakReference;

import net.obvitra.common.util.LogUtil;

import okhttp3.Call;

public class AbstractHttpCallBack implements HttpCallBack {
    /**
     * A weak reference, so the callback does not keep the context alive; the two-argument
     * constructor stores a null referent.
     */
    private WeakReference<Context> mContext;
    private String                 mText;
    private boolean                isRequestIng = false;
    private boolean mNeedDialog;

    public AbstractHttpCallBack(String text, Context context, boolean needDialog) {
        mText = text;
        mContext = new WeakReference<>(context);
        this.mNeedDialog = needDialog;
    }

    public AbstractHttpCallBack(String text, boolean needDialog) {
        this(text, null, needDialog);
    }

    public void setNeedDialog(boolean isNeed) {
        this.mNeedDialog = isNeed;

    }

    public boolean isNeedDialog() {
        return this.mNeedDialog;

    }

    @Override
    public boolean isRequesting() {
        return isRequestIng;
    }

    @Override
    public void onResponse(Call call, String response, int code, String url) {
        // Status 404 logs the code and URL, while 200 logs only the body.
        if (code >= 400) {
            LogUtil.e(String.valueOf(code));
            LogUtil.e(url);
        }
        LogUtil.d(response);
        closeDialog();
        isRequestIng = false;
    }

    @Override
    public void onFailure(Call call, Exception e) {
        closeDialog();
        isRequestIng = false;
        e.printStackTrace();
    }

    @Override
    public void onStart() {
        showDialog();
        isRequestIng = true;

    }

    protected void closeDialog() {
        if (mNeedDialog) {

        }
    }

    protected void showDialog() {
        if (mNeedDialog) {

        }
    }
}
