package com.ixberix.yingji.util;

import android.os.Build;
import android.text.TextUtils;

/**
 * Tells the vendor ROM from its system properties; the push receivers report its version.
 */
public class RomUtil {

    private static final String KEY_MIUI = "ro.miui.ui.version.name";
    private static final String KEY_EMUI = "ro.build.version.emui";
    private static final String KEY_OPPO = "ro.build.version.opporom";
    private static final String KEY_VIVO = "ro.vivo.os.version";

    public static boolean isMiui() {
        return !TextUtils.isEmpty(getProp(KEY_MIUI));
    }

    public static boolean isEmui() {
        return !TextUtils.isEmpty(getProp(KEY_EMUI));
    }

    /**
     * Version of the vendor ROM (MIUI, EMUI, ColorOS, Funtouch), else the build display name
     * (Flyme and stock ROMs put their version there).
     */
    public static String getVersion() {
        for (String key : new String[]{KEY_MIUI, KEY_EMUI, KEY_OPPO, KEY_VIVO}) {
            String value = getProp(key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return Build.DISPLAY;
    }

    private static String getProp(String name) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            return (String) c.getMethod("get", String.class, String.class).invoke(null, name, "");
        } catch (Exception e) {
            return "";
        }
    }
}
