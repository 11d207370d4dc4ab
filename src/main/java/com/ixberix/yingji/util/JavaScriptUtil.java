/*
 * Holds only the Context it was built with and declares no methods of its own.
 */
package com.ixberix.yingji.util;

import android.content.Context;

/**
 * 注入H5栏目网页的JS对象（名为"webNews"，见H5ListFragment）
 */
public class JavaScriptUtil {

    private Context mContext;

    public JavaScriptUtil(Context context) {
        mContext = context;
    }
}
