/*
 * Static helpers for time values, ids, storage state and free space on a volume path, and CPU
 * facts read from sysfs. The storage helpers reach hidden StorageManager methods by reflection and
 * need the context held by AppUtils. Several helpers log a failure and return a fallback value
 * instead of throwing.
 */
package com.cydarex.clientsdk.utils;

import android.app.Activity;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

public class PublicUtils {

    /**
     * Relative folder under a volume; RecordThread appends "record" to it for its default output.
     */
    public static final String CYDAREX_40_PATH = "quklive";


    private static AtomicInteger seedId = new AtomicInteger(0);

    /**
     * check is empty
     *
     * @param str source
     * @return true while str is null or str.length is 0
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 获取当前毫秒时间
     *
     * @return 当前毫秒时间
     */
    public static long currentTimeMillis() {
        // Based on nanoTime, so it is monotonic and ignores wall-clock changes but has no fixed
        // origin; only differences between calls are meaningful.
        return System.nanoTime() / 1000000L;
    }

    /**
     * 产生唯一id,id包含时间信息
     *
     * @return id
     */
    public static long idGenerator() {
        int j = seedId.incrementAndGet();
        // nanoTime * 100 leaves the last two decimal digits to the counter mod 100, e.g. nanoTime
        // 5 and counter 103 give 503.
        return System.nanoTime() * 100 + j % 100;
    }

    /**
     * The state is checked first and && short-circuits, so free space is read only on a mounted
     * volume; an empty state from a failed lookup counts as not mounted.
     */
    public static boolean checkSDCard(String volumePath, int sdCardMB) {
        return getVolumeState(volumePath).equals(Environment.MEDIA_MOUNTED) &&
                getSDFreeSize(volumePath) >= sdCardMB;
    }

    /**
     * Gives whole megabytes, truncated: 3000 available blocks of 4096 bytes are 12,288,000 bytes,
     * which gives 11.
     */
    public static long getSDFreeSize(String volumePath) {
        //取得sdcard文件路径
        StatFs statFs = new StatFs(volumePath);
        //获取block的SIZE
        long blocSize = statFs.getBlockSize();
        //获取BLOCK数量
        long totalBlcks = statFs.getAvailableBlocks();

        //使用MB为单位
        return totalBlcks * blocSize / 1024 / 1024;
    }

    /**
     * getVolumePaths is a hidden method reached by reflection; on any failure the empty array is
     * returned.
     */
    public static String[] getVolumePaths() {
        String[] strings = new String[0];
        StorageManager storageManager = (StorageManager) AppUtils.getApplicationContext().getSystemService(Activity.STORAGE_SERVICE);
        try {
            Class<?>[] paramClasses = {};
            Method getVolumePathsMethod = storageManager.getClass().getMethod("getVolumePaths", paramClasses);
            Object[] params = {};
            Object invoke = getVolumePathsMethod.invoke(storageManager, params);
            strings = (String[]) invoke;
        } catch (Exception e) {
            QLog.e(e);
        }
        return strings;
    }

    public static String getVolumeState(String volumePath) {
        String mountState = "";

        StorageManager storageManager = (StorageManager) AppUtils.getApplicationContext().getSystemService(Activity.STORAGE_SERVICE);
        try {
            Method getVolumeStateMethod = storageManager.getClass().getMethod("getVolumeState", new Class[]{String.class});
            // Uses reflection in the same way; on failure mountState stays an empty string.
            mountState = (String) getVolumeStateMethod.invoke(storageManager, volumePath);
        } catch (Exception e) {
            QLog.e(e);
        }
        return mountState;
    }

    public static int getNumCores() {
        //Private Class to display only CPU devices in the directory listing
        class CpuFilter implements FileFilter {
            @Override
            public boolean accept(File pathname) {
                //Check if filename is "cpu", followed by a single digit number
                if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                    return true;
                }
                return false;
            }
        }

        try {
            //Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            //Filter to only list the devices we care about
            File[] files = dir.listFiles(new CpuFilter());
            // If the directory can't be listed, listFiles returns null and the resulting exception
            // leads to the fallback of 1.
            QLog.d("CPU Count: %d", files.length);
            //Return the number of cores (virtual CPU devices)
            return files.length;
        } catch (Exception e) {
            QLog.e(e);
            return 1;
        }
    }

    // 获取CPU最大频率
    // "/system/bin/cat" 命令行
    // "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq" 存储最大频率的文件的路径
    public static long getCpuFrequence() {
        long result = 0;
        ProcessBuilder cmd;
        Process process = null;
        BufferedReader reader = null;
        try {
            // Reads cpu0's cpuinfo_max_freq through a cat child process and parses the first line
            // as a long.
            String[] args = {"/system/bin/cat",
                    "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
            cmd = new ProcessBuilder(args);

            process = cmd.start();
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String str = reader.readLine();
            // A null or non-numeric line throws, and the method returns 0.
            long freqBound = Long.parseLong(str);
            result = freqBound;
        } catch (Exception e) {
            QLog.e(e);
            return 0;
        } finally {
            // Runs on every path, including the early return of 0, closing the reader and
            // destroying the child process.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    QLog.e(e);
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return result;
    }
}
