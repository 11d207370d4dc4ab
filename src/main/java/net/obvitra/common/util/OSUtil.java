package net.obvitra.common.util;

import android.os.Build;
import android.os.StatFs;

/**
 * 系统信息
 */
public class OSUtil {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * Free space, in megabytes, of the file system holding path.
     */
    public static long getSDFreeSize(String path) {
        StatFs statFs = new StatFs(path);
        return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong() / 1024 / 1024;
    }

    /**
     * Total size, in megabytes, of the file system holding path.
     */
    public static long getSDAllSize(String path) {
        StatFs statFs = new StatFs(path);
        return statFs.getBlockCountLong() * statFs.getBlockSizeLong() / 1024 / 1024;
    }
}
