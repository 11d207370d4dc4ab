/*
 * Handles callbacks from the push SDK. A successful registration posts the non-empty push ID, as a
 * form, to the server's push-token endpoint, and a notification click parses the message's custom
 * content as a news item and opens that item's screen. The switch, tag, alias and unregister
 * status callbacks, and notification arrival, are left empty.
 */
package com.ixberix.yingji.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.gson.NewsReceiverGsonAdapter;
import com.ixberix.yingji.util.RomUtil;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

import java.util.HashMap;
import java.util.Map;

import net.obvitra.common.http.HttpCallBack;
import net.obvitra.common.http.HttpManager;
import net.obvitra.common.util.Json2ObjUtil;
import net.obvitra.common.util.LogUtil;

import okhttp3.Call;

/**
 * 1 消息送达回调 2 通知点击回调 3 PushId 变化回调
 */

public class FlymePushMsgReceiver extends MzPushMessageReceiver {
    private String TAG = getClass().getName();

    @Override
    public void onPushStatus(Context arg0, PushSwitchStatus arg1) {
    }

    @Override
    public void onSubTagsStatus(Context arg0, SubTagsStatus arg1) {
    }

    @Override
    public void onSubAliasStatus(Context arg0, SubAliasStatus arg1) {
    }

    @Override
    public void onUnRegisterStatus(Context arg0, UnRegisterStatus arg1) {

    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        // The push ID is logged in every case, but it is sent to the server only when it is
        // non-empty; a null or empty ID sends nothing.
        String pushId = registerStatus.getPushId();
        Log.e(TAG, "pushId:" + pushId);
        if (!TextUtils.isEmpty(pushId)) {
            refreshedTokenToServer(pushId);
        }
    }

    @Override
    public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {
        // Sets the small status bar icon used for this channel's notifications.
        pushNotificationBuilder.setStatusBarIcon(R.drawable.mz_push_notification_small_icon);
    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        String content = mzPushMessage.getSelfDefineContentString();
        // Clicks on notifications without custom content open nothing.
        if (!TextUtils.isEmpty(content)) {
            jump(context, content);
        }
    }

    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
    }

    /**
     * Any failure, in parsing the JSON, building the intent or starting it, is printed and
     * swallowed, so a malformed payload opens no screen.
     */
    private void jump(Context context, String newsJson) {
        try {
            NewsListBean newsListBean = Json2ObjUtil.json2ObjByType(newsJson, new NewsReceiverGsonAdapter(),
                    NewsListBean.class);
            Intent intent = newsListBean.getIntent(context);
            // A receiver context is not an activity, so starting an activity from it needs
            // NEW_TASK; CLEAR_TOP removes activities above the target if it is already in the
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The extras mark the launch as coming from a push and carry the news title.
            intent.putExtra("Baidu_mtj_push_call", true);
            intent.putExtra("Baidu_mtj_push_msg", newsListBean.getTitle());
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The form holds device type, device ID, token, channel and OS details; the response is only
     * logged, and a failed request is dropped without a retry.
     */
    private void refreshedTokenToServer(String token) {
        Log.i(TAG, "sending token to server. token:" + token);
        Map<String, Object> params = new HashMap<>();

        params.put("deviceType", "MEIZU");
        params.put("deviceId", ProjectApplication.getDeviceId_2());
        params.put("pushToken", token);
        params.put("pushChannel", "meizutuisong");
        params.put("osType", "android");
        params.put("osVersion", RomUtil.getVersion());

        HttpManager.getInstance().postAsyncByForm("http://api.example/sxtoutiao/addPushToken", params, new HttpCallBack() {

            @Override
            public void onStart() {//网络请求开始的时候回调

            }

            @Override
            public void onResponse(Call call, String string, int requestCode, String url) {
                LogUtil.d(string);
            }

            @Override
            public void onFailure(Call call, Exception e) {//网络请求失败的时候回调

            }

            @Override
            public boolean isRequesting() {
                return false;
            }
        });
    }
}
