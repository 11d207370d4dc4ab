/*
 * Handles push callbacks. When a notification is tapped, the JSON held under its "data" parameter
 * is parsed into a NewsListBean, and that bean's getIntent chooses the screen to open. When a
 * registration ID arrives, it is posted as a form, together with device details, to a push-token
 * endpoint. The two callbacks share no state.
 */
package com.ixberix.yingji.receiver;

import android.content.Context;
import android.content.Intent;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.gson.NewsReceiverGsonAdapter;
import com.ixberix.yingji.util.RomUtil;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.HashMap;
import java.util.Map;

import net.obvitra.common.http.HttpCallBack;
import net.obvitra.common.http.HttpManager;
import net.obvitra.common.util.Json2ObjUtil;
import net.obvitra.common.util.LogUtil;

import okhttp3.Call;

public class ViVoPushReceiver extends OpenClientPushMessageReceiver {

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        LogUtil.d("onclick" + msg.getParams().get("data"));
        // The same "data" value that was just logged is handed to jump, which parses it and starts
        // the activity.
        jump(context, msg.getParams().get("data"));
    }

    private void jump(Context context, String data) {
        // Any exception from parsing, building the intent or starting the activity is caught and
        // printed, so a malformed payload opens nothing and does not crash the receiver.
        try {
            NewsListBean newsListBean
                    = Json2ObjUtil.json2ObjByType(data, new NewsReceiverGsonAdapter(), NewsListBean.class);
            Intent intent = newsListBean.getIntent(context);
            //代表是通过点击通知栏来打开主页面的
            intent.putExtra("Baidu_mtj_push_call", true);
            //附带该通知的标题
            intent.putExtra("Baidu_mtj_push_msg", newsListBean.getTitle());
            // NEW_TASK lets startActivity work from a non-Activity context such as the one a
            // receiver gets. Together with CLEAR_TASK, any existing task is emptied before the
            // target launches, so Back leaves the app instead of returning to older screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 当前应用在使用VIVO Push服务时，接收到新的regId时进行回调
     *
     * @param context 应用上下文
     * @param regId   regId唯一标识
     */
    @Override
    public void onReceiveRegId(Context context, String regId) {
        LogUtil.d("注册成功" + regId);
        // The form carries the regId as pushToken, fixed labels for device type, push channel and
        // OS, and the ROM version from RomUtil. This lets the server tie the token to this device.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceType", "VIVO");
        params.put("deviceId", ProjectApplication.getDeviceId_2());
        params.put("pushToken", regId);
        params.put("pushChannel", "vivotuisong");
        params.put("osType", "android");
        params.put("osVersion", RomUtil.getVersion());
        // The post runs asynchronously and its response is only logged. Nothing is done when the
        // request fails.
        HttpManager.getInstance().postAsyncByForm("http://push-service.example/sxtoutiao/addPushToken", params, new HttpCallBack() {
            @Override
            public boolean isRequesting() {
                return false;
            }

            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(Call call, String response, int action, String message) {
                LogUtil.d(response);
            }
        });
    }
}
