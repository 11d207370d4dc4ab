/*
 * Activity opened by a push notification that reads the push extras from its launching intent, and
 * from later intents through onNewIntent. When an extra keyed "data" holds non-empty text, it is
 * parsed as a news item, that item's screen is started with the action "newsdetail", and this
 * activity finishes. Other extras are only logged, and onCreate only logs the "data" and "name"
 * query parameters of the intent's data URI.
 */
package com.ixberix.yingji.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.gson.NewsReceiverGsonAdapter;

import java.util.Set;

import net.obvitra.common.template.BaseActivity;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.Json2ObjUtil;
import net.obvitra.common.util.LogUtil;

/**
 * link华为推送活动
 */
public class HuaWeiLinkAcitivity extends BaseActivity {

    /**
     * The layout act_deep is handed to the base activity.
     */
    public HuaWeiLinkAcitivity() {
        super(R.layout.act_deep);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d("HuaWeiLinkAcitivity onResume");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d("HuaWeiLinkAcitivity onDestroy");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The launching intent is read here, in initView.
        getIntentData(getIntent());
        LogUtil.d("HuaWeiLinkAcitivity initView");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d("HuaWeiLinkAcitivity onCreate");
        //接受Intent对象，获取到启动该Activity的Intent对象
        Intent intent = getIntent();
        LogUtil.d("intent =" + intent.toURI());
        // The URI query parameters are logged only; navigation uses the extras read by
        // getIntentData.
        if(intent != null && intent.getData() != null){
            LogUtil.d( "data = " + intent.getData().getQueryParameter("data") + "---" +
                    intent.getData().getQueryParameter("name"));

        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.d("HuaWeiLinkAcitivity onNewIntent");
        // For a reused instance, the new intent arrives here and is passed on directly, because
        // getIntent() still returns the earlier one.
        getIntentData(intent);
    }

    /**
     * 从Intent对象中获取推送数据
     * @param intent
     */
    private void getIntentData(Intent intent) {
        if (intent != null) {
            //获取msgId
            String msgId = intent.getStringExtra("_push_msgid");
            //获取cmdType
            String cmdType = intent.getStringExtra("_push_cmd_type");
            //获取状态栏通知Id
            int notifyId = intent.getIntExtra("_push_notifyid", -1);
            //从通知消息或透传消息中获取数据
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                //获取数据集合
                Set<String> keySet = bundle.keySet();
                for (String string : keySet) {
                    //拼接内容
                    String content = bundle.get(string) + "";
                    //遍历显示在日志
                    LogUtil.d("receive data from push, key = " + string + ", content = " + content);
                    // Bundle keys are unique, so each intent triggers at most one jump.
                    if("data".equals(string) && !TextUtils.isEmpty(content)){
                        jump(this, content);
                    }
                }
                //显示在日志中
                LogUtil.d("receive data from push，msgId = " + msgId + ", cmd = " + cmdType + ", notifyId = " + notifyId);
            } else {
                //显示在日志中
                LogUtil.d("intent = null");
            }
        }
    }

    private void jump(Context context, String newsJson) {
        try {
            // Blank or whitespace-only JSON is ignored, and the activity stays open.
            if (newsJson != null && newsJson.trim().length() > 0) {
                LogUtil.d("HuaWeiLinkAcitivity jump" + newsJson);
                NewsListBean newsListBean = Json2ObjUtil.json2ObjByType(newsJson, new NewsReceiverGsonAdapter(),
                        NewsListBean.class);
                Intent intent = newsListBean.getIntent(context);
                intent.setAction("newsdetail");
                intent.putExtra("Baidu_mtj_push_call", true);
                intent.putExtra("Baidu_mtj_push_msg", newsListBean.getTitle());
                IntentUtil.startIntent(context, intent);
                // The activity finishes only after a successful start; on a parse or start failure
                // it stays open.
                finish();
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }

        }
    }

}
