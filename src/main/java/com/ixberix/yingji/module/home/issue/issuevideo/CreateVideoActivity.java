/*
 * Collects a title for a new live stream, asks the CreatePush use case for a push address, and
 * opens the push screen once the camera and microphone may be used. On success the returned push
 * URL is saved through PushConfigUtils, and every later step reads it back from there rather than
 * from the response. On Android 6.0 and above, requestPermission asks for CAMERA and then
 * RECORD_AUDIO one at a time under one request code, and onRequestPermissionsResult calls it again
 * until both are held. The push screen class and its extras come from the saved URL and the saved
 * screen orientation.
 */
package com.ixberix.yingji.module.home.issue.issuevideo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.PushBean;
import com.ixberix.yingji.constant.Constants;
import com.ixberix.yingji.module.home.issue.issuevideo.usecase.CreatePush;
import com.ixberix.yingji.util.qk.PushConfigUtils;
import com.githang.statusbar.StatusBarCompat;

import net.obvitra.common.UseCase;
import net.obvitra.common.UseCaseHandler;
import net.obvitra.common.template.BaseSlideCloseActivity;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.PreferencesUtil;
import net.obvitra.common.util.ToastUtil;

public class CreateVideoActivity extends BaseSlideCloseActivity {
    private EditText et_create;
    private ImageView iv_clear;
    private ImageView iv_back;
    private RelativeLayout rl_title;
    private TextView tv_complete;
    /**
     * Shared by both the camera and the audio request, so a result does not say which permission
     * it answered; the handler rechecks both instead.
     */
    private static final int CAMERA_REQUEST_CODE = 501;

    public CreateVideoActivity() {
        super(R.layout.act_push_create);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getWindow().getDecorView().setSystemUiVisibility(0);
        // The theme color preference falls back to the blue constant and is also painted on the
        // title bar below, so the status bar and title bar match.
        StatusBarCompat.setStatusBarColor(this, PreferencesUtil.getIntPreferences(this, "themeColor", Constants.THEME_COLOR_BLUE));
        rl_title = findViewById(R.id.rl_title);
        rl_title.setBackgroundColor(PreferencesUtil.getIntPreferences(this, "themeColor", Constants.THEME_COLOR_BLUE));
        et_create = findViewById(R.id.et_title);
        iv_clear = findViewById(R.id.iv_clear);
        iv_back = findViewById(R.id.iv_back);
        tv_complete = findViewById(R.id.tv_complete);
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_create.setText("");
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Titles need at least 6 characters: "abcde" is rejected and "abcdef" passes. Only
                // the length is checked here; the title names the new push address.
                if (et_create.getText().toString().length() > 5) {
                    // The text goes to the use case exactly as typed, without trimming, so spaces
                    // count toward the length check above.
                    UseCaseHandler.getInstance().execute(new CreatePush(), new CreatePush.RequestValues(et_create.getText().toString()), new UseCase.UseCaseCallback<CreatePush.ResponseValues>() {
                        @Override
                        public void onSuccess(CreatePush.ResponseValues response) {
                            PushBean pushBean = response.getData();
                            // A missing URL group, a null URL or an empty URL all end in the same
                            // toast, and nothing is saved or requested.
                            if (pushBean.getUrlGroup() != null && pushBean.getUrlGroup().getPushUrl() != null && !pushBean.getUrlGroup().getPushUrl().equals("")) {
                                PushConfigUtils.putRtmpUrl(mContext, pushBean.getUrlGroup().getPushUrl());
                                // Below Android 6.0 permissions are granted at install, so the
                                // push screen opens straight away without the request loop.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    requestPermission();
                                } else {
                                    Intent intent = new Intent();
                                    intent.putExtra("url", PushConfigUtils.getRtmpUrl(mContext));
                                    intent.putExtra("screen", PushConfigUtils.getScreenOrientation(mContext));
                                    // A saved orientation of 1 picks the portrait push screen; any
                                    // other value picks PushVideoActivity.
                                    intent.setClass(mContext, PushConfigUtils.getScreenOrientation(mContext) == 1 ? PortraitPushVideoActivity.class : PushVideoActivity.class);
                                    goToPublish(intent);

                                }
                            } else {
                                ToastUtil.showToast("未获取到推流地址");
                            }

                        }

                        @Override
                        public void onError() {
                            // onError carries no detail, so every failure shows the same network
                            // toast.
                            ToastUtil.showToast("网络错误");
                        }
                    });
                } else {
                    ToastUtil.showToast("标题必须大于5个字");
                }
            }
        });
    }

    /**
     * Every route to the push screen ends here, whether from the pre-6.0 branch, the permission
     * result or requestPermission.
     */
    private void goToPublish(Intent intent) {
        IntentUtil.startIntent(CreateVideoActivity.this, intent);
    }

    @Override
    protected void getData() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == CAMERA_REQUEST_CODE) {
            // grantResults is empty when the request is interrupted, which falls to the denial
            // branch just like a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Both permissions are checked again because one grant covers only one of them. If
                // the other is still missing, it is requested next.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent();
                    PushConfigUtils.putRtmpUrl(mContext, PushConfigUtils.getRtmpUrl(mContext));
                    intent.setClass(mContext, PushConfigUtils.getScreenOrientation(mContext) == 1 ? PortraitPushVideoActivity.class : PushVideoActivity.class);
                    intent.putExtra("url", PushConfigUtils.getRtmpUrl(mContext));
                    intent.putExtra("screen", PushConfigUtils.getScreenOrientation(mContext));
                    goToPublish(intent);
                } else {
                    requestPermission();
                }
            } else {
                // After a refusal, a false rationale flag for CAMERA means the system will not
                // prompt again, so the user is pointed to settings; otherwise the refusal passes
                // without a message.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    ToastUtil.showToast("权限已被禁止,请在设置中打开");
                }
            }
        }
        // Runs for every request code, so the inherited handling still sees results this screen
        // does not handle.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Asks for at most one permission per call, camera before microphone, and launches only once
     * both are held. Trace with neither granted: camera is requested, its grant brings
     * onRequestPermissionsResult back here, audio is requested, and its grant finds both held and
     * opens the push screen.
     */
    private void requestPermission() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
        } else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, CAMERA_REQUEST_CODE);
        } else {
            Intent intent = new Intent();
            PushConfigUtils.putRtmpUrl(mContext, PushConfigUtils.getRtmpUrl(mContext));
            intent.setClass(mContext, PushConfigUtils.getScreenOrientation(mContext) == 1 ? PortraitPushVideoActivity.class : PushVideoActivity.class);
            intent.putExtra("url", PushConfigUtils.getRtmpUrl(mContext));
            intent.putExtra("screen", PushConfigUtils.getScreenOrientation(mContext));
            goToPublish(intent);
        }
    }
}
