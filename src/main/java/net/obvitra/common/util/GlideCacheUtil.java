package net.obvitra.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;

/**
 * Glide 图片缓存大小与清理
 */
public class GlideCacheUtil {
    private static GlideCacheUtil sInstance;

    public static synchronized GlideCacheUtil getInstance() {
        if (sInstance == null) {
            sInstance = new GlideCacheUtil();
        }
        return sInstance;
    }

    /**
     * Size of Glide's disk cache as text, e.g. "12.30MB".
     */
    public String getCacheSize(Context context) {
        File dir = Glide.getPhotoCacheDir(context);
        return formatSize(dir == null ? 0 : getFolderSize(dir));
    }

    /**
     * Must run off the main thread: the disk cache is cleared here, and the memory cache is
     * cleared on the main thread afterwards, as Glide requires.
     */
    public void clearImageAllCache(final Context context) {
        Glide.get(context).clearDiskCache();
        // What getCacheSize measures is emptied too, whatever Glide's cache still holds.
        deleteFolderFile(Glide.getPhotoCacheDir(context));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearMemory();
            }
        });
    }

    private void deleteFolderFile(File file) {
        File[] files = file == null ? null : file.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteFolderFile(f);
                f.delete();
            }
        }
    }

    private long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? getFolderSize(f) : f.length();
            }
        }
        return size;
    }

    private String formatSize(long size) {
        double kb = size / 1024d;
        if (kb < 1) {
            return size + "B";
        }
        double mb = kb / 1024d;
        if (mb < 1) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double gb = mb / 1024d;
        if (gb < 1) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", gb);
    }
}
