/*
 * Shows toasts through a context stored by init, which has to run before any show call. showToast
 * reuses one static Toast and changes its text only when the message differs from the last
 * recorded one. The centered variants build a new Toast each time.
 */
package net.obvitra.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    protected static Toast toast;
    private static long oneTime;
    private static long twoTime;
    private static String oldMsg;
    public static Context mContext;
    public static void init(Context context){
        mContext=context;
    }
    public static void showToast(String msg) {
        // Empty or null text is replaced by a fixed placeholder.
        if(TextUtils.isEmpty(msg))msg="提示信息为空";
        if (toast == null) {
            // The first message is not stored in oldMsg, so repeating it on the next call takes
            // the setText branch.
            toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
            toast.show();
            oneTime = System.currentTimeMillis();
        } else {
            twoTime = System.currentTimeMillis();
            if (msg.equals(oldMsg)) {
                // oneTime holds the previous call's twoTime, which is 0 after the very first call.
                // A repeat in the same millisecond as that previous call is therefore not shown.
                if (twoTime - oneTime > 0) {
                    toast.show();
                }
            } else {
                oldMsg = msg;
                toast.setText(msg);
                toast.show();
            }
        }
        oneTime = twoTime;
    }

    public static void showToast(String msg,String msg2) {
        // Falls back to msg2 only when msg is empty. If both are empty, nothing is shown.
        if(!TextUtils.isEmpty(msg)){
            showToast(msg);
        }else if(!TextUtils.isEmpty(msg2)){
            showToast(msg2);
        }
    }

    public static void showCenterToast(String msg) {
        Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    public static void showCenterShortToast(String msg) {
        Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    public static void showToast(int msg){
        showToast(mContext.getString(msg));
    }
    public static Context getContext() {
        return mContext;
    }
}
