/*
 * Builds and shows a two-button confirmation AlertDialog, supplying default title and
 * negative-button labels when they are null.
 */
package net.obvitra.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * dialog 封装类
 */
public class MyDialog {
    private static String PROMPT = "提示信息";
    private static String OK = "确定";
    private static String CANCEL = "取消";

    /**
     * dialog带选项
     */
    public static void showConfirm(Context context, String title,
                                   String message,String ok,String cancel,DialogInterface.OnClickListener positiveListener,DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // A null title falls back to the default prompt text.
        if (title != null)
            builder.setTitle(title);
        else
            builder.setTitle(PROMPT);

        // Only the negative label gets a default; the positive label and message are passed
        // through as given.
        if(cancel == null){
            cancel = CANCEL;
        }

        builder.setMessage(message);
        builder.setPositiveButton(ok, positiveListener);
        builder.setNegativeButton(cancel, negativeListener);
        // show() creates and displays the dialog at once; no dialog reference is returned to the
        // caller.
        builder.show();
    }
}
