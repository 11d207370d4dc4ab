package com.ixberix.yingji.util.socket;

import android.os.Build;

import java.util.UUID;

/**
 * Device identity that needs no permission.
 */
public class DeviceUtils {

    /**
     * Id derived from the build properties: the same on every start of the same device and build,
     * without reading IMEI or ANDROID_ID.
     */
    public static String getUniquePsuedoID() {
        String devShort = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                + Build.DEVICE.length() % 10 + Build.HARDWARE.length() % 10
                + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10
                + Build.PRODUCT.length() % 10;
        return new UUID(devShort.hashCode(), Build.FINGERPRINT.hashCode()).toString();
    }
}
