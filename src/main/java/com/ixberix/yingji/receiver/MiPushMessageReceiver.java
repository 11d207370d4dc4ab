/*
 * Handles callbacks from the push SDK. A notification click parses the message content as a news
 * item and opens its screen. A register command result posts a push token to the server's
 * push-token endpoint.
 */
package com.ixberix.yingji.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.gson.NewsReceiverGsonAdapter;
import com.ixberix.yingji.util.RomUtil;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obvitra.common.http.HttpCallBack;
import net.obvitra.common.http.HttpManager;
import net.obvitra.common.util.Json2ObjUtil;
import net.obvitra.common.util.LogUtil;

import okhttp3.Call;

public class MiPushMessageReceiver extends PushMessageReceiver {


    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        String content = miPushMessage.getContent();
        if (!TextUtils.isEmpty(content)) {
            jump(context, content);
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        // The token is the first command argument. When the command is not "register" or the
        // result code is not 0, the token is blanked: "register" with code 0 and arguments [abc]
        // posts "abc", while code 1 posts "". The request is still sent in every case.
        String command = miPushCommandMessage.getCommand();
        String token = null;
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        // With no arguments and a successful register, the token stays null and is posted as null.
        if (arguments != null && arguments.size() > 0) {
            token = arguments.get(0);
        }
        String serviceToken = "";
        if (arguments != null && arguments.size() > 1) {
            serviceToken = arguments.get(1);
        }
        // 仅注册成功时上报token
        if (!"register".equals(command) || miPushCommandMessage.getResultCode() != 0L) {
            token = "";
        }
        Map<String, Object> params = new HashMap<>();

        params.put("deviceType", "XIAOMI");
        params.put("deviceId", ProjectApplication.getDeviceId_2());
        params.put("pushToken", token);
        params.put("pushChannel", "xiaomituisong");
        params.put("osType", "android");
        params.put("osVersion", RomUtil.getVersion());

        // The response is only logged, and failures are ignored.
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

    /**
     * Parse and start failures are printed and swallowed. NEW_TASK is needed when starting from a
     * receiver context, and CLEAR_TOP reuses the target if it is already in the task.
     */
    private void jump(Context context, String newsJson) {
        try {
            NewsListBean newsListBean = Json2ObjUtil.json2ObjByType(newsJson, new NewsReceiverGsonAdapter(),
                    NewsListBean.class);
            Intent intent = newsListBean.getIntent(context);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("Baidu_mtj_push_call", true);
            intent.putExtra("Baidu_mtj_push_msg", newsListBean.getTitle());
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
