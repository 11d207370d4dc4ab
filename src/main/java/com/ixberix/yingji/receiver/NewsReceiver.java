/*
 * Broadcast receiver for notification-open events: the JSON in the push extra is parsed into a
 * news item, and that item's screen is started as the root of a new task.
 */
package com.ixberix.yingji.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.gson.NewsReceiverGsonAdapter;

import net.obvitra.common.util.Json2ObjUtil;
import net.obvitra.common.util.LogUtil;

public class NewsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or missing extras are ignored.
        if(intent != null){
            Bundle bundle = intent.getExtras();
            if(bundle != null){
                // The extra opens its news item only when the action is NOTIFICATION_OPENED and the
                // JSON is non-empty.
                String json = bundle.getString("cn.jpush.android.EXTRA");
                if (TextUtils.equals("cn.jpush.android.intent.NOTIFICATION_OPENED", intent.getAction()) && !TextUtils.isEmpty(json)) {

                    //用户点击打开了通知
                    LogUtil.d("json = " + json);
                    jump(context, json);
                }
            }
        }

    }

    /**
     * Parse or start failures are printed and swallowed.
     */
    private void jump(Context context, String newsJson) {
        try {
            NewsListBean newsListBean = Json2ObjUtil.json2ObjByType(newsJson, new NewsReceiverGsonAdapter(),
                    NewsListBean.class);
            Intent intent = newsListBean.getIntent(context);
            intent.putExtra("Baidu_mtj_push_call", true);
            intent.putExtra("Baidu_mtj_push_msg", newsListBean.getTitle());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // CLEAR_TASK together with NEW_TASK removes the whole existing task before the item's
            // screen starts, so back from it leaves the app instead of returning to earlier
            // screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
