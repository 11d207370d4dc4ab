/*
 * Runs the settings screen: it shows saved preferences, lets the user change them, and starts one
 * update check per data load. initView looks up the views, wires every row to onClick and colours
 * the page for night or day mode. onResume refreshes the theme, typeface, version and logout
 * labels from preferences each time the screen returns. onClick sends each row to its own action:
 * the text-size and typeface dialogs, the push toggle, cache clearing, logout, or the update
 * dialog. The shared preference keys are "push-switch", "details-font-size", "font-type" and
 * "themeColor"; checkUpdate stores its result in mVersionBean, which the version row reads.
 */
package com.ixberix.yingji.module.mine.usercenter.setting;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.api.CNWestUrl;
import com.ixberix.yingji.bean.ResultBean;
import com.ixberix.yingji.bean.UpdateBean;
import com.ixberix.yingji.constant.Constants;
import com.ixberix.yingji.eventbus.LogoutEvent;
import com.ixberix.yingji.eventbus.TextSizeChangeEvent;
import com.ixberix.yingji.module.mine.usercenter.AboutActivity;
import com.ixberix.yingji.module.mine.usercenter.ChooseThemeActivity;
import com.ixberix.yingji.module.mine.usercenter.FeedBackActivity;
import com.ixberix.yingji.util.NewsListUtil;
import com.ixberix.yingji.util.RomUtil;
import com.ixberix.yingji.widget.CommonTitleBar;
import com.ixberix.yingji.widget.UpdateApkDialog;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.reflect.TypeToken;
import com.huawei.hms.push.HmsMessaging;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import net.obvitra.common.http.HttpManager;
import net.obvitra.common.http.JsonHttpCallBack;
import net.obvitra.common.template.BaseSlideCloseActivity;
import net.obvitra.common.util.GlideCacheUtil;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.PreferencesUtil;
import net.obvitra.common.util.ToastUtil;
import net.obvitra.common.util.UpdateUtil;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint's SetTextI18n warning is suppressed because labels are built by concatenation, such as the
 * "V" prefix on the version name in onResume.
 */
@SuppressLint("SetTextI18n")
public class SettingActivity extends BaseSlideCloseActivity implements SettingContract.View, View.OnClickListener {

    private Button btn_logout;

    /**
     * Mirrors the "push-switch" preference; only the rl_push_switch row handler changes its
     * checked state, never a listener on the box itself.
     */
    private CheckBox cb_push_switch;
    /**
     * Shows the image cache size from GlideCacheUtil; it is set in initView and refreshed after
     * ClearCacheTask finishes.
     */
    private TextView tv_clear_cash;
    private TextView tv_text_size;
    /**
     * Visible only while a current user exists; see switchLoginUser.
     */
    private RelativeLayout rl_logout;
    private TextView tv_theme_name;
    /**
     * Its text doubles as the "currently in use" value that changeTypeface compares against, so it
     * must match the option labels exactly.
     */
    private TextView tv_typeface;
    private TextView tv_version;
    /**
     * Shown in place of tv_version when the server reports a newer version code.
     */
    private TextView tv_new_version;
    /**
     * Non-null only after a check found a newer server version. It is null both before the check
     * returns and when no newer build exists, and in either case the version row shows the
     * "already latest" toast.
     */
    private UpdateBean mVersionBean;

    /**
     * These bound rows are used only to set night or day backgrounds; SettingActivity_ViewBinding
     * must fill them before initView reads them.
     */
    @BindView(R.id.rl_text_size)
    RelativeLayout rlTextSize;
    @BindView(R.id.rl_change_typeface)
    RelativeLayout rlChangeTypeface;
    @BindView(R.id.rl_push_switch)
    RelativeLayout rlPushSwitch;
    @BindView(R.id.rl_clear_cash)
    RelativeLayout rlClearCash;
    @BindView(R.id.rl_my_style)
    RelativeLayout rlMyStyle;
    @BindView(R.id.rl_about_us)
    RelativeLayout rlAboutUs;
    @BindView(R.id.rl_version)
    LinearLayout rlVersion;
    @BindView(R.id.rl_feed_back)
    RelativeLayout rlFeedBack;
    @BindView(R.id.iv_logout_night)
    ImageView iv_logout_night;
    /**
     * Not annotated, so it is looked up by hand in initView.
     */
    LinearLayout ll_set_root;

    public SettingActivity() {
        super(R.layout.activity_setting);
    }

    /**
     * Only starts the request; the result arrives later in checkUpdate's callback.
     */
    @Override
    protected void getData() {
        checkUpdate();
    }

    @Override
    protected void onResume() {
        // The fields dereferenced below are assigned in initView, so initView must have run before
        // the first onResume.
        super.onResume();

        // The default is blue when nothing is saved. A stored value that matches none of the five
        // constants leaves the previous label unchanged.
        int themeColor = PreferencesUtil.getIntPreferences(this, "themeColor", Constants.THEME_COLOR_BLUE);
        if (themeColor == Constants.THEME_COLOR_DEEP) {
            tv_theme_name.setText("主题深");
        } else if (themeColor == Constants.THEME_COLOR_QING) {
            tv_theme_name.setText("主题青");
        } else if (themeColor == Constants.THEME_COLOR_GREEN) {
            tv_theme_name.setText("主题绿");
        } else if (themeColor == Constants.THEME_COLOR_RED) {
            tv_theme_name.setText("主题红");
        } else if (themeColor == Constants.THEME_COLOR_BLUE) {
            tv_theme_name.setText("主题蓝");
        }
        // The default "系统默认" is the same string the typeface dialog compares against, so an unset
        // preference counts as the system font already being in use.
        String type = PreferencesUtil.getStringPreferences(ProjectApplication.getInstance(), "font-type", "系统默认");
        tv_typeface.setText(type);

        tv_version.setText("V" + UpdateUtil.getCurrentVersionName());
        switchLoginUser();
    }

    /**
     * Called from onResume, so logging in or out elsewhere updates this row when the screen
     * returns.
     */
    private void switchLoginUser() {
        if (ProjectApplication.getCurrentUser() != null) {
            rl_logout.setVisibility(View.VISIBLE);
        } else {
            rl_logout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView(Bundle paramBundle) {
        CommonTitleBar mTitleBar = new CommonTitleBar(this);
        mTitleBar.showTitleText("系统设置");
        mTitleBar.showLeftImage(R.mipmap.back);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.rl_change_typeface).setOnClickListener(this);
        tv_typeface = findViewById(R.id.tv_typeface);
        tv_new_version = findViewById(R.id.tv_new_version);
        ll_set_root = findViewById(R.id.ll_set_root);

        tv_version = findViewById(R.id.tv_version);
        findViewById(R.id.rl_version).setOnClickListener(this);

        rl_logout = findViewById(R.id.rl_logout);
        btn_logout = findViewById(R.id.btn_logout);
        btn_logout.setOnClickListener(this);

        cb_push_switch = findViewById(R.id.cb_push_switch);
        // The default true here must match the default used when the row is toggled in onClick, or
        // the first toggle would invert the wrong value.
        boolean isOpenPush = PreferencesUtil.getBooleanPreferences(this, "push-switch", true);
        cb_push_switch.setChecked(isOpenPush);

        findViewById(R.id.rl_text_size).setOnClickListener(this);
        // With no saved size, "默认" is shown and passed to the news list.
        String fontSize = PreferencesUtil.getStringPreferences(this, "details-font-size", "默认");
        tv_text_size = findViewById(R.id.tv_text_size);
        tv_text_size.setText(fontSize);

        NewsListUtil.switchNewsTitleTextSize(fontSize);

        findViewById(R.id.rl_push_switch).setOnClickListener(this);
        findViewById(R.id.rl_my_style).setOnClickListener(this);
        findViewById(R.id.rl_about_us).setOnClickListener(this);
        findViewById(R.id.rl_feed_back).setOnClickListener(this);

        tv_theme_name = findViewById(R.id.tv_theme_name);

        findViewById(R.id.rl_clear_cash).setOnClickListener(this);
        tv_clear_cash = findViewById(R.id.tv_clear_cash);
        // The cache size is computed on the UI thread when the screen is built; only clearing runs
        // in the background.
        tv_clear_cash.setText(GlideCacheUtil.getInstance().getCacheSize(this));
        //夜间模式ui处理
        if (ProjectApplication.isInNightMode()) {
            // Night mode uses a dark status bar and page, darker row backgrounds, grey value text
            // and shows the night logout image.
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.t373737));
            ll_set_root.setBackgroundResource(R.color.t373737);

            rlTextSize.setBackgroundResource(R.color.t444444);
            rlChangeTypeface.setBackgroundResource(R.color.t444444);
            rlPushSwitch.setBackgroundResource(R.color.t444444);
            rlClearCash.setBackgroundResource(R.color.t444444);
            rlMyStyle.setBackgroundResource(R.color.t444444);
            rlAboutUs.setBackgroundResource(R.color.t444444);
            rlVersion.setBackgroundResource(R.color.t444444);
            rlFeedBack.setBackgroundResource(R.color.t444444);
            iv_logout_night.setVisibility(View.VISIBLE);

            tv_text_size.setTextColor(getResources().getColor(R.color.t808080));
            tv_typeface.setTextColor(getResources().getColor(R.color.t808080));
            tv_clear_cash.setTextColor(getResources().getColor(R.color.t808080));
            tv_theme_name.setTextColor(getResources().getColor(R.color.t808080));
            tv_version.setTextColor(getResources().getColor(R.color.t808080));
        } else {
            // In day mode the status bar is not recoloured when the device runs API 26 (O); on
            // every other level it is made transparent with dark icons.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O){
                StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.transparent),true);
            }
            ll_set_root.setBackgroundResource(R.color.tf8f8f8);

            rlTextSize.setBackgroundResource(R.color.white);
            rlChangeTypeface.setBackgroundResource(R.color.white);
            rlPushSwitch.setBackgroundResource(R.color.white);
            rlClearCash.setBackgroundResource(R.color.white);
            rlMyStyle.setBackgroundResource(R.color.white);
            rlAboutUs.setBackgroundResource(R.color.white);
            rlVersion.setBackgroundResource(R.color.white);
            rlFeedBack.setBackgroundResource(R.color.white);

            iv_logout_night.setVisibility(View.GONE);
            tv_text_size.setTextColor(getResources().getColor(R.color.color_66222));
            tv_typeface.setTextColor(getResources().getColor(R.color.color_66222));
            tv_clear_cash.setTextColor(getResources().getColor(R.color.color_66222));
            tv_theme_name.setTextColor(getResources().getColor(R.color.color_66222));
            tv_version.setTextColor(getResources().getColor(R.color.color_66222));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_logout:
                // Logout clears the authorization cookie and the current user before posting
                // LogoutEvent, so subscribers see no user when they handle the event.
                ShareSDK.removeCookieOnAuthorize(true);
                ProjectApplication.setCurrentUser(null);
                EventBus.getDefault().post(new LogoutEvent());
                finish();
                break;
            //问题反馈
            case R.id.rl_feed_back:
                IntentUtil.startIntent(this, FeedBackActivity.class);
                break;
            //关于我们
            case R.id.rl_about_us:
                IntentUtil.startIntent(this, AboutActivity.class);
                break;
            //选择主题
            case R.id.rl_my_style:
                IntentUtil.startIntent(this, ChooseThemeActivity.class);
                break;
            //清除缓存
            case R.id.rl_clear_cash:
                // Clearing runs in ClearCacheTask so disk work stays off the UI thread.
                new ClearCacheTask().execute();
                break;
            //改变字体
            case R.id.rl_change_typeface:
                changeTypeface();
                break;
            //字体大小
            case R.id.rl_text_size:
                startSetTypeface();
                break;
            //版本更新
            case R.id.rl_version:
                // For example, if checkUpdate found server version 13 against local 12, the dialog
                // opens with that bean's description, URL and force flag.
                if (mVersionBean == null) {
                    ToastUtil.showToast("已是最新版本");
                } else {
                    new UpdateApkDialog(this, mVersionBean.getUptDescribe(), mVersionBean.getUptUrl(), mVersionBean.isForeUpdate()).show();
                }
                break;
            //消息推送开关
            case R.id.rl_push_switch:
                // The old value is read, its inverse is saved, and the branch follows the old
                // value. Stored true therefore writes false, unchecks the box and pauses push. The
                // push service is picked by ROM: MIUI uses MiPush, EMUI uses HMS, and any other
                // ROM uses JPush.
                boolean isOpenPush = PreferencesUtil.getBooleanPreferences(this, "push-switch", true);
                PreferencesUtil.setPreferences(this, "push-switch", !isOpenPush);
                if (isOpenPush) {
                    cb_push_switch.setChecked(false);
                    ToastUtil.showToast("推送服务已关闭");
                    if (RomUtil.isMiui()) {
                        MiPushClient.pausePush(this, null);
                    } else if (RomUtil.isEmui()) {
                        HmsMessaging.getInstance(this).turnOffPush();
                    } else{
                        JPushInterface.stopPush(this);
                    }
                } else {
                    cb_push_switch.setChecked(true);
                    ToastUtil.showToast("推送服务已开启");
                    // On MIUI, MiPush is resumed only when shouldInit() confirms this is the main
                    // process; otherwise the chain falls through to the later branches.
                    if (RomUtil.isMiui() && shouldInit()) {
                        MiPushClient.resumePush(this, null);
                    } else if (RomUtil.isEmui()) {
                        HmsMessaging.getInstance(this).turnOnPush();
                    } else {
                        JPushInterface.resumePush(this);
                    }
                }
                break;
        }
    }

    /**
     * Text-size dialog. Each choice saves "details-font-size" (the key MineFragment uses), resizes the news list, updates the label,
     * posts TextSizeChangeEvent and closes the dialog.
     */
    public void startSetTypeface() {
        final Dialog dia_text_size = new Dialog(this, R.style.DialogTheme);
        dia_text_size.setContentView(R.layout.dia_text_size);

        LinearLayout ll_text_size = dia_text_size.findViewById(R.id.ll_text_size);
        if (ProjectApplication.isInNightMode()) {
            ll_text_size.setBackgroundResource(R.drawable.shape_444_7);
        } else {
            ll_text_size.setBackgroundResource(R.drawable.shape_f8_8);
        }
        // The divider lines take their selected state from night mode, so their drawables can
        // switch appearance.
        dia_text_size.findViewById(R.id.iv_line1).setSelected(ProjectApplication.isInNightMode());
        dia_text_size.findViewById(R.id.iv_line2).setSelected(ProjectApplication.isInNightMode());
        dia_text_size.findViewById(R.id.iv_line3).setSelected(ProjectApplication.isInNightMode());

        TextView tv_default = dia_text_size.findViewById(R.id.tv_default);
        TextView tv_middle = dia_text_size.findViewById(R.id.tv_middle);
        TextView tv_big = dia_text_size.findViewById(R.id.tv_big);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts as "默认", so a click from an unrecognised view still saves the default
                // size.
                String choosedSize = "默认";
                int id = v.getId();
                if (id == R.id.tv_default) {
                    choosedSize = "默认";
                } else if (id == R.id.tv_middle) {
                    choosedSize = "中";
                } else if (id == R.id.tv_big) {
                    choosedSize = "大";
                }
                PreferencesUtil.setPreferences(ProjectApplication.getInstance(), "details-font-size", choosedSize);
                ToastUtil.showToast(String.format("%s字号", choosedSize));

                NewsListUtil.switchNewsTitleTextSize(choosedSize);

                tv_text_size.setText(choosedSize);

                // The event is posted after the preference is saved, so subscribers reading
                // "details-font-size" get the new value.
                EventBus.getDefault().post(new TextSizeChangeEvent());

                // The dialog is closed only after the label, preference and event are handled, so
                // one tap finishes the whole change.
                dia_text_size.cancel();
            }
        };
        tv_default.setOnClickListener(clickListener);
        tv_middle.setOnClickListener(clickListener);
        tv_big.setOnClickListener(clickListener);

        dia_text_size.show();
    }

    /**
     * Offers two fonts. Picking the one already shown in tv_typeface only shows a toast. Picking
     * the other closes this dialog and asks for a restart, and nothing is saved until the user
     * confirms.
     */
    public void changeTypeface() {
        final Dialog dia_text_change = new Dialog(this, R.style.DialogTheme);
        dia_text_change.setContentView(R.layout.dia_text_change);
        TextView tv_syst = dia_text_change.findViewById(R.id.tv_syst);
        TextView tv_system = dia_text_change.findViewById(R.id.tv_system);
        LinearLayout ll_text_change = dia_text_change.findViewById(R.id.ll_text_change);
        if (ProjectApplication.isInNightMode()) {
            ll_text_change.setBackgroundResource(R.drawable.shape_444_7);
        } else {
            ll_text_change.setBackgroundResource(R.drawable.shape_f8_8);
        }
        dia_text_change.findViewById(R.id.iv_line).setSelected(ProjectApplication.isInNightMode());

        tv_syst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(tv_typeface.getText().toString(), "思源宋体")) {
                    ToastUtil.showToast("当前字体使用中");
                } else {
                    dia_text_change.cancel();
                    showRestartApp("思源宋体");
                }
            }
        });
        tv_system.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(tv_typeface.getText().toString(), "系统默认")) {
                    ToastUtil.showToast("当前字体使用中");
                } else {
                    dia_text_change.cancel();
                    showRestartApp("系统默认");
                }
            }
        });
        dia_text_change.show();
    }

    /**
     * "font-type" and the label are written only on the positive button; the negative button
     * leaves both unchanged, so the old font stays selected.
     */
    private void showRestartApp(final String value) {
        new AlertDialog.Builder(SettingActivity.this).setTitle("温馨提示").setMessage("字体设置成功,重启应用后生效,是否立即重启应用?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface onClickListener , int which) {
                tv_typeface.setText(value);
                // The preference is saved before restarting, because the process is killed right
                // after and later writes would never happen.
                PreferencesUtil.setPreferences(ProjectApplication.getInstance(), "font-type", value);
                restartApplication();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create().show();

    }

    /**
     * Starts the package's launch activity with CLEAR_TOP, then kills the current process, so the
     * app comes back in a fresh process.
     */
    public void restartApplication() {
        final Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Posts a form whose single "json" field holds the platform and the local version code. For
     * version code 12 the field is {"planform":"android","version":12}. The server's uptVersion is
     * parsed as an int: "13" is greater than 12, so the bean is kept and the new-version label is
     * shown, while "12" or lower clears the bean and shows the current version. A failed result
     * shows the server's message and leaves the earlier state unchanged.
     */
    public void checkUpdate() {
        final int currentVersionCode = UpdateUtil.getCurrentVersionCode();
        JsonHttpCallBack resultCallBack = new JsonHttpCallBack<ResultBean<UpdateBean>>("", false) {

            @Override
            public void onSuccess(Call call, ResultBean<UpdateBean> result) {
                if (result.isSuccess()) {
                    UpdateBean versionBean = result.getData();
                    int serverVersion = Integer.parseInt(versionBean.getUptVersion());
                    if (serverVersion > currentVersionCode) {
                        mVersionBean = versionBean;
                        tv_new_version.setVisibility(View.VISIBLE);
                        tv_version.setVisibility(View.GONE);
                    } else {
                        mVersionBean = null;
                        tv_new_version.setVisibility(View.GONE);
                        tv_version.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.showToast(result.getMsg());
                }
            }

            @Override
            public Type getType() {
                return new TypeToken<ResultBean<UpdateBean>>() {
                }.getType();
            }
        };
        HashMap<String, Object> paramsMap = new HashMap<>();
        JSONObject object = new JSONObject();
        try {
            object.put("planform", "android");
            object.put("version", currentVersionCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramsMap.put("json", object.toString());
        HttpManager.getInstance().postAsyncByForm(CNWestUrl.GET_UPDATE_INFO, paramsMap, resultCallBack);
    }

    @Override
    public void bindPresenter(SettingContract.Presenter presenter) {

    }

    /**
     * doInBackground clears the Glide cache off the main thread; onPostExecute runs on the main
     * thread, so it can show the toast and re-read the size.
     */
    class ClearCacheTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            GlideCacheUtil.getInstance().clearImageAllCache(SettingActivity.this);
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            ToastUtil.showToast("缓存已清理");
            // The label is null-checked before the new size is shown.
            if (tv_clear_cash != null) {
                tv_clear_cash.setText(GlideCacheUtil.getInstance().getCacheSize(SettingActivity.this));
            }
        }
    }

    /**
     * Returns true only if the running-process list has an entry with this process's pid whose
     * name equals the application's main process name. In other words, it reports whether this
     * code runs in the main process.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getApplicationInfo().processName;
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

}
