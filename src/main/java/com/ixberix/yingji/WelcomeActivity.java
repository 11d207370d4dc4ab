/*
 * Splash screen that runs two requests against a 3-second timer: one for a plain-text startup
 * picture and one for a welcome-news list, whose first item with a picture replaces the startup
 * picture and makes the image tappable. The timer or a tap calls goMain, which opens MainActivity,
 * with the news on top when given, and finishes; onDestroy cancels the timer and the pending
 * requests.
 */
package com.ixberix.yingji;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.ixberix.yingji.api.CNWestUrl;
import com.ixberix.yingji.bean.ResultBean;
import com.ixberix.yingji.bean.WelcomeNewsBean;

import java.lang.reflect.Type;
import java.util.List;

import net.obvitra.common.http.AbstractHttpCallBack;
import net.obvitra.common.http.HttpManager;
import net.obvitra.common.http.JsonHttpCallBack;
import net.obvitra.common.template.BaseActivity;
import net.obvitra.common.util.MyGlideUtils;

import okhttp3.Call;

/**
 * 欢迎页：显示启动图（或欢迎页新闻图，点击打开该新闻），数秒后进入首页
 */
public class WelcomeActivity extends BaseActivity {

    /**
     * Milliseconds the splash is shown before mGoMain fires.
     */
    private static final long SHOW_TIME = 3000L;

    private ImageView ivWelcome;
    /**
     * 带图的欢迎页新闻，有则替代启动图
     */
    private WelcomeNewsBean mNews;
    private Handler mHandler = new Handler();
    private Runnable mGoMain = new Runnable() {
        @Override
        public void run() {
            goMain(null);
        }
    };

    public WelcomeActivity() {
        super(R.layout.act_welcome);
    }

    @Override
    protected void initCommonView(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ivWelcome = (ImageView) findViewById(R.id.iv_welcome);
        ivWelcome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the news has arrived do nothing; a news item with isSupport false
                // still skips the wait but opens the main screen alone.
                if (mNews != null) {
                    Intent intent = mNews.getIntent(WelcomeActivity.this);
                    goMain(mNews.isSupport ? intent : null);
                }
            }
        });
        // 文本文件的内容就是启动图地址
        HttpManager.getInstance().getAsync(CNWestUrl.LOAD_PIC, new AbstractHttpCallBack("", false) {
            @Override
            public void onResponse(Call call, String response, int code, String url) {
                super.onResponse(call, response, code, url);
                // Used only while no welcome news is set: if the news answered first its picture
                // is kept, while a news reply arriving later overwrites this one.
                if (code < 400 && mNews == null && !TextUtils.isEmpty(response)) {
                    MyGlideUtils.loadIvCenterCrop(WelcomeActivity.this, response.trim(), ivWelcome);
                }
            }
        }, this);
        HttpManager.getInstance().getAsync(CNWestUrl.GET_WELCOME_NEWS, new JsonHttpCallBack<ResultBean<List<WelcomeNewsBean>>>("", false) {
            @Override
            public Type getType() {
                return new TypeToken<ResultBean<List<WelcomeNewsBean>>>() {
                }.getType();
            }

            @Override
            public void onSuccess(Call call, ResultBean<List<WelcomeNewsBean>> result) {
                // Only the first list item is considered, and only when it has a welcome picture;
                // otherwise the startup picture and the timer stay as they are.
                if (result.isSuccess() && result.getData() != null && !result.getData().isEmpty()
                        && !TextUtils.isEmpty(result.getData().get(0).getWelcomePicurl())) {
                    mNews = result.getData().get(0);
                    MyGlideUtils.loadIvCenterCrop(WelcomeActivity.this, mNews.getWelcomePicurl(), ivWelcome);
                }
            }
        }, this);
        mHandler.postDelayed(mGoMain, SHOW_TIME);
    }

    /**
     * 进入首页；news 不为空时在首页之上打开该新闻
     */
    private void goMain(Intent news) {
        // Cancelling the timer keeps a tap and the timeout from both launching the main screen.
        mHandler.removeCallbacks(mGoMain);
        Intent main = new Intent(this, MainActivity.class);
        if (news == null) {
            startActivity(main);
        } else {
            // MainActivity goes below the news in the back stack, so leaving the news lands on the
            // main screen.
            startActivities(new Intent[]{main, news});
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mGoMain);
        // The requests were started with this activity as their tag; this stops the ones still
        // pending.
        HttpManager.getInstance().stopRequests(this);
        super.onDestroy();
    }
}
