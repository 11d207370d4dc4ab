/*
 * Stores push and recording settings as key/value pairs in two private SharedPreferences files.
 * "cydarex" holds the app key, screen orientation and RTMP URL; "setting" holds the record switch,
 * storage path, camera size, bitrate, frame rate and audio gain ratio. Each setter writes one key
 * with commit(), which writes synchronously and returns whether the write succeeded. Each getter
 * returns a fixed default when its key was never written. A setter and its getter are linked only
 * by the same file name and key literal, so changing either string on one side hides values that
 * were already stored.
 */
package com.ixberix.yingji.util.qk;

import android.content.Context;
import android.content.SharedPreferences;

public class PushConfigUtils {
    public static boolean setAppKey(Context context, String appkey) {
        SharedPreferences sp = context.getSharedPreferences("cydarex", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("appkey", appkey);
        // commit() blocks until the write finishes and returns false if it failed; callers on the
        // UI thread wait for disk I/O here.
        boolean commit = edit.commit();
        return commit;
    }

    public static String getAppKey(Context context) {
        SharedPreferences sp = context.getSharedPreferences("cydarex", Context.MODE_PRIVATE);
        // An empty string means the key was never set, so callers cannot tell an unset key apart
        // from an empty key that was stored.
        String appkey = sp.getString("appkey", "");//第二个参数为默认值
        return appkey;
    }

    public static int getScreenOrientation(Context context) {
        SharedPreferences sp = context.getSharedPreferences("cydarex", Context.MODE_PRIVATE);
        // Returns 0 when the key is unset; reading a key that was stored with another type would
        // throw ClassCastException.
        return sp.getInt("screen_orientation", 0);
    }

    public static boolean putScreenOrientation(Context context, int screen_orientation) {
        SharedPreferences sp = context.getSharedPreferences("cydarex", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt("screen_orientation", screen_orientation);
        boolean commit = edit.commit();
        return commit;
    }

    public static boolean putRtmpUrl(Context context, String rtmpurl) {
        SharedPreferences sp = context.getSharedPreferences("cydarex", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // Written to "cydarex", not to "setting", so getRtmpUrl must read from the same file.
        edit.putString("rtmp_url", rtmpurl);
        boolean commit = edit.commit();
        return commit;
    }

    public static String getRtmpUrl(Context context) {
        SharedPreferences sp = context.getSharedPreferences("cydarex", Context.MODE_PRIVATE);
        String rtmpurl = sp.getString("rtmp_url", "");//第二个参数为默认值
        return rtmpurl;
    }

    public static boolean putRecordSwitch(Context context, boolean istrue) {
        // The recording settings from here down all use the "setting" file, which is separate from
        // the push values above.
        SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("record_switch", istrue);
        boolean commit = edit.commit();
        return commit;
    }

    public static boolean getRecordSwitch(Context context) {
        SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        // Recording is off unless it has been turned on explicitly.
        boolean record_switch = sp.getBoolean("record_switch", false);//第二个参数为默认值
        return record_switch;
    }

    public static boolean putSdCardPath(Context context, String sdcardpath) {
        SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // The key is "sdcard_path" even though the getter is spelled getSDCardPath; only the key
        // string matters.
        edit.putString("sdcard_path", sdcardpath);
        boolean commit = edit.commit();
        return commit;
    }

    public static String getSDCardPath(Context context) {
        SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        // An empty string means no path has been stored yet.
        String path = sp.getString("sdcard_path", "");//第二个参数为默认值
        return path;
    }

    public static boolean putVideoCameraSize(Context context, int videocamerasize) {
        SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt("video_camera_size", videocamerasize);
        boolean commit = edit.commit();
        return commit;
    }

    public static int getVideoCameraSize(Context context) {
        SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        // Default 2 when unset; the code does not show which size this index selects.
        int videocamerasize = sp.getInt("video_camera_size", 2);//第二个参数为默认值
        return videocamerasize;
    }

    public static boolean putVideoBitRate(Context context, int videobitrate) {
        SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt("video_bitrate", videobitrate);
        boolean commit = edit.commit();
        return commit;
    }

    public static int getVideoBitRate(Context context) {
        SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        // Default 600 when unset; the value is stored as given, with no range check.
        int videobitrate = sp.getInt("video_bitrate", 600);//第二个参数为默认值
        return videobitrate;
    }

    public static boolean putVideoFrameRate(Context context, int videoframerate) {
        SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt("video_framerate", videoframerate);
        boolean commit = edit.commit();
        return commit;
    }

    public static int getVideoFrameRate(Context context) {
        SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        // Default 15 when unset.
        int videoframerate = sp.getInt("video_framerate", 15);//第二个参数为默认值
        return videoframerate;
    }

    public static boolean putAudioGainRatio(Context context, int audiogainratio) {
        SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // This key uses a different naming style from the others; the getter must use the exact
        // same spelling.
        edit.putInt("AudioGainRatio", audiogainratio);
        boolean commit = edit.commit();
        return commit;
    }

    public static int getAudioGainRatio(Context context) {
        SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        // Default 0, so a stored 0 and a missing value read the same.
        int audiogainratio = sp.getInt("AudioGainRatio", 0);//第二个参数为默认值
        return audiogainratio;
    }
}
