/*
 * Process-wide singleton that keeps the Application and helps against leaks held by the input
 * method service. getInstance creates the instance lazily without synchronization. init only
 * stores the Application in a static field. fixInputMethodManagerLeak uses reflection to clear
 * InputMethodManager fields that still point at views of a given context.
 */
package net.obvitra.common.leak;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

import net.obvitra.common.util.LogUtil;

/**
 * 内存检测
 */
public class LeakManager {

    private static LeakManager manager;
    private static Application mContext;

    private LeakManager() {
    }

    /**
     * 初始化
     *
     * @param context
     */
    public static void init(Application context) {
        mContext = context;
    }

    public static LeakManager getInstance() {
        if (manager == null) {
            manager = new LeakManager();
        }
        return manager;
    }

    public void watch(Object ref) {

    }

    /**
     * 通过反射置空InputMethodManager中仍指向目标context的view引用
     * (mCurRootView, mServedView, mNextServedView)
     *
     * @param context
     */
    public void fixInputMethodManagerLeak(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Fields are checked in this order. The first non-null view belonging to another context
        // ends the whole loop, so any later field in the list stays untouched.
        String[] fieldNames = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        for (int i = 0; i < fieldNames.length; i++) {
            String fieldName = fieldNames[i];
            try {
                Field f = imm.getClass().getDeclaredField(fieldName);
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                Object obj_get = f.get(imm);
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    if (v_get.getContext() == context) { // 被InputMethodManager持有引用的context是想要目标释放的
                        f.set(imm, null); // 置空，破坏掉path to gc节点
                    } else {
                        // 不是想要目标释放的，return
                        LogUtil.d("fixInputMethodManagerLeak break, context is not suitable, get_context=" + v_get.getContext() + " dest_context=" + context);
                        return;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

}
