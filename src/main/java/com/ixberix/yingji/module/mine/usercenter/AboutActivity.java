/*
 * Builds the About screen: it shows the app version, offers links to two agreement pages opened in
 * WebActivity, and adapts its colors to night mode. Setup is split across the base class hooks:
 * initCommonView sets the status bar, getData records a preference flag, and initView builds the
 * title bar and applies the background. The annotated fields are bound by the ViewBinding class,
 * which also routes taps on the two link views to onViewClicked.
 */
package com.ixberix.yingji.module.mine.usercenter;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.WebActivity;
import com.ixberix.yingji.widget.CommonTitleBar;
import com.ixberix.yingji.widget.skin.SkinTextView;
import com.githang.statusbar.StatusBarCompat;

import net.obvitra.common.template.BaseSlideCloseActivity;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.MyViewUtil;
import net.obvitra.common.util.PreferencesUtil;
import net.obvitra.common.util.UpdateUtil;
import net.obvitra.common.util.WindowUtil;

public class AboutActivity extends BaseSlideCloseActivity {

    @BindView(R.id.tv_yszc)
    SkinTextView tvYszc;
    @BindView(R.id.tv_yhxy)
    SkinTextView tvYhxy;
    @BindView(R.id.iv_night)
    ImageView ivNight;
    @BindView(R.id.act_about)
    LinearLayout act_about;

    public AboutActivity() {
        super(R.layout.act_about);
    }

    @Override
    protected void initCommonView(Bundle savedInstanceState) {
        // Night mode gets a solid dark status bar. Day mode gets a transparent one, except on
        // Android 8.0 (API 26), where the status bar color is left untouched.
        if (ProjectApplication.isInNightMode()) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.t373737));
        } else {
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.transparent),
                        true);
            }
        }
    }

    @Override
    protected void getData() {
        // Stores true under the "hasnew" key every time this screen loads its data; nothing in
        // this class reads it back.
        PreferencesUtil.setPreferences(this, "hasnew", true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        CommonTitleBar titlebar = new CommonTitleBar(this);

        TextView tv_version = (TextView) findViewById(R.id.tv_version);
        // A null or empty version name leaves the label blank; otherwise it is prefixed with "V",
        // so "2.1.0" shows as "V2.1.0".
        tv_version.setText(TextUtils.isEmpty(UpdateUtil.getCurrentVersionName()) ? "" :
                "V" + UpdateUtil.getCurrentVersionName());
        titlebar.showTitleText("关于我们");
        titlebar.showLeftImage(R.mipmap.back);
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The overlay image and the background color are chosen together so both match the current
        // mode.
        if (ProjectApplication.isInNightMode()) {
            ivNight.setVisibility(View.VISIBLE);
            act_about.setBackgroundResource(R.color.t444444);
        } else {
            ivNight.setVisibility(View.GONE);
            act_about.setBackgroundResource(R.color.tf8f8f8);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When a navigation bar exists, the root layout gets a bottom margin equal to its height
        // so the content sits above it. This runs again on every focus change.
        if (WindowUtil.isNavigationBarExist(this)) {
            act_about.setLayoutParams(MyViewUtil.setViewMargin(act_about, 0, 0, 0, WindowUtil
                    .getNavigationHeight(this)));
        }
    }

    @OnClick({R.id.tv_yszc, R.id.tv_yhxy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both links open WebActivity with the same type extra and differ only in the page
            // URL.
            case R.id.tv_yszc:
                Intent intent3 = new Intent(this, WebActivity.class);
                intent3.putExtra("type", 1);
                intent3.putExtra("url", "http://www.agency.example/html/public/privacyPolicy.html");
                IntentUtil.startIntent(this, intent3);
                break;
            case R.id.tv_yhxy:
                Intent intent1 = new Intent(this, WebActivity.class);
                intent1.putExtra("type", 1);
                intent1.putExtra("url", "http://www.agency.example/html/public/userAgreement.html");
                IntentUtil.startIntent(this, intent1);
                break;
        }
    }
}
