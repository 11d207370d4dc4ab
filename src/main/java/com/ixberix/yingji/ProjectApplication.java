package com.ixberix.yingji;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.cydarex.clientsdk.ClientSdk;
import com.ixberix.yingji.bean.LoginBean;
import com.ixberix.yingji.bean.UserBean;
import com.ixberix.yingji.constant.Constants;
import com.ixberix.yingji.database.AppDataBase;
import com.ixberix.yingji.player.MediaPlayer;
import com.ixberix.yingji.player.RadioPlayer;
import com.ixberix.yingji.util.RomUtil;
import com.ixberix.yingji.util.socket.DeviceUtils;
import com.ixberix.yingji.widget.AudioNotification;
import com.google.gson.Gson;
import com.xiaomi.mipush.sdk.MiPushClient;

import net.obvitra.common.BaseApplication;
import net.obvitra.common.util.PreferencesUtil;

import cn.jpush.android.api.JPushInterface;
import skin.support.SkinCompatManager;

/**
 * The application: holds the two signed-in accounts (legacy UserBean and console LoginBean, both
 * kept across restarts as JSON), the shared radio player and its notification.
 */
public class ProjectApplication extends BaseApplication {

    private static final String ACCOUNT_PREFS = "account";
    private static final String KEY_USER = "current_user";
    private static final String KEY_LOGIN_BEAN = "current_login_bean";

    private static ProjectApplication sInstance;
    private static UserBean sCurrentUser;
    private static LoginBean sCurrentLoginBean;
    private static String sDeviceId;
    private static RadioPlayer sRadioPlayer;

    private AudioNotification mAudioNotification;
    private AudioNotification.ButtonBroadcastReceiver mButtonBroadcastReceiver;

    @Override
    public void onCreate() {
        // Constants reads the instance when it loads, so it is set before anything else runs.
        sInstance = this;
        super.onCreate();
        Gson gson = new Gson();
        SharedPreferences sp = getSharedPreferences(ACCOUNT_PREFS, Context.MODE_PRIVATE);
        sCurrentUser = gson.fromJson(sp.getString(KEY_USER, null), UserBean.class);
        sCurrentLoginBean = gson.fromJson(sp.getString(KEY_LOGIN_BEAN, null), LoginBean.class);
        AppDataBase.init();
        // 换肤: the skin colours and CustomWebView read the current skin, which follows night mode.
        SkinCompatManager.withoutActivity(this);
        if (isInNightMode()) {
            SkinCompatManager.getInstance().loadSkin("skin_night.skin", SkinCompatManager.SKIN_LOADER_STRATEGY_ASSETS);
        }
        ClientSdk.init(this);
        // 推送: registers with the service that SettingActivity's push switch pauses and resumes on
        // this ROM (MiPush on MIUI, in the main process only; HMS on EMUI needs no call; JPush
        // otherwise). The service hands its token to the receivers, which post it.
        if (RomUtil.isMiui()) {
            if (isMainProcess()) {
                MiPushClient.registerPush(this, String.valueOf(getMetaData("MIPUSH_APPID")),
                        String.valueOf(getMetaData("MIPUSH_APPKEY")));
            }
        } else if (!RomUtil.isEmui()) {
            JPushInterface.init(this);
        }
    }

    private boolean isMainProcess() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == android.os.Process.myPid()) {
                return getPackageName().equals(info.processName);
            }
        }
        return false;
    }

    public static ProjectApplication getInstance() {
        return sInstance;
    }

    /**
     * Legacy (CNWest) account; null when signed out.
     */
    public static UserBean getCurrentUser() {
        return sCurrentUser;
    }

    public static void setCurrentUser(UserBean user) {
        sCurrentUser = user;
        saveAccount(KEY_USER, user);
    }

    /**
     * Console account; null when signed out.
     */
    public static LoginBean getCurrentLoginBean() {
        return sCurrentLoginBean;
    }

    public static void setCurrentLoginBean(LoginBean loginBean) {
        sCurrentLoginBean = loginBean;
        saveAccount(KEY_LOGIN_BEAN, loginBean);
    }

    private static void saveAccount(String key, Object bean) {
        sInstance.getSharedPreferences(ACCOUNT_PREFS, Context.MODE_PRIVATE).edit()
                .putString(key, bean == null ? null : new Gson().toJson(bean))
                .apply();
    }

    /**
     * Device id that needs no phone permission, built from the build properties.
     */
    public static String getDeviceId_2() {
        if (TextUtils.isEmpty(sDeviceId)) {
            sDeviceId = DeviceUtils.getUniquePsuedoID();
        }
        return sDeviceId;
    }

    public static boolean isInNightMode() {
        return PreferencesUtil.getBooleanPreferences(sInstance, Constants.MODE_KEY, false);
    }

    public boolean isIsnight() {
        return isInNightMode();
    }

    /**
     * The chosen theme colour (Constants.THEME_COLOR_KEY), blue by default as NewsListUtil reads it.
     */
    public int getColor() {
        return PreferencesUtil.getIntPreferences(this, Constants.THEME_COLOR_KEY, Constants.THEME_COLOR_BLUE);
    }

    /**
     * Only a signed-in user may create a live stream (CreatePush needs the current user).
     */
    public static boolean hasCreateLive() {
        return sCurrentUser != null;
    }

    /**
     * The one radio player shared by the radio screens and the audio notification, made on first use.
     */
    public static MediaPlayer getRadioPlayer() {
        if (sRadioPlayer == null) {
            sRadioPlayer = new RadioPlayer();
        }
        return sRadioPlayer;
    }

    public AudioNotification getAudioNotification() {
        return mAudioNotification;
    }

    public void setAudioNotification(AudioNotification audioNotification) {
        mAudioNotification = audioNotification;
    }

    public AudioNotification.ButtonBroadcastReceiver getButtonBroadcastReceiver() {
        return mButtonBroadcastReceiver;
    }

    public void setButtonBroadcastReceiver(AudioNotification.ButtonBroadcastReceiver receiver) {
        mButtonBroadcastReceiver = receiver;
    }

    /**
     * Value of a &lt;meta-data&gt; entry of the application in the manifest, null when absent.
     */
    public Object getMetaData(String key) {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
