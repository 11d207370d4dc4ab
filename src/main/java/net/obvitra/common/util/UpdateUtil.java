package net.obvitra.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 版本与安装. The version getters read the application context set up by ToastUtil.init.
 */
public class UpdateUtil {
    private static final String KEY_OPENED_VERSION = "opened_version_code";

    private static PackageInfo getPackageInfo() {
        Context context = ToastUtil.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("deprecation")
    public static int getCurrentVersionCode() {
        return getPackageInfo().versionCode;
    }

    public static String getCurrentVersionName() {
        return getPackageInfo().versionName;
    }

    /**
     * True when the server version (a version code as text) is newer than the installed one. Text
     * that is not a number never asks for an update.
     */
    public static boolean needUpdate(String serverVersion) {
        return StrParseUtil.parseInt(serverVersion) > getCurrentVersionCode();
    }

    /**
     * True on the first start of the installed version of packageName. With record, this start is
     * remembered, so later calls for the same version give false.
     */
    @SuppressWarnings("deprecation")
    public static boolean isFirstOpen(Context context, String packageName, boolean record)
            throws PackageManager.NameNotFoundException {
        int versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        boolean first = PreferencesUtil.getIntPreferences(context, KEY_OPENED_VERSION, -1) != versionCode;
        if (first && record) {
            PreferencesUtil.setPreferences(context, KEY_OPENED_VERSION, versionCode);
        }
        return first;
    }

    /**
     * Opens the system installer for the apk. From Android 7 the file is handed over through the
     * FileProvider "<package>.fileprovider", which the manifest must declare.
     */
    public static void installApk(Context context, String apkPath) {
        File file = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
