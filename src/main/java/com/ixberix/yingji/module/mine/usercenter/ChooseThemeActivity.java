/*
 * Lets the user pick one of five theme colors, marks the chosen one with a check view, and
 * previews it as the background. On start, the saved color is read from preferences under
 * "themeColor", defaulting to blue. A tap stores the new color, updates the marks and the preview,
 * and posts a ThemeChangeEvent. Marks and colors are matched by position in two parallel lists
 * filled in initView.
 */
package com.ixberix.yingji.module.mine.usercenter;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.constant.Constants;
import com.ixberix.yingji.eventbus.ThemeChangeEvent;
import com.ixberix.yingji.widget.CommonTitleBar;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.template.BaseSlideCloseActivity;
import net.obvitra.common.util.MyViewUtil;
import net.obvitra.common.util.PreferencesUtil;
import net.obvitra.common.util.WindowUtil;

import org.greenrobot.eventbus.EventBus;

public class ChooseThemeActivity extends BaseSlideCloseActivity implements View.OnClickListener {

    private ImageView iv_background;
    private LinearLayout rootView;
    private ImageView iv_theme_blue;
    private ImageView iv_theme_shen;
    private ImageView iv_theme_qin;
    private ImageView iv_theme_green;
    private ImageView iv_theme_red;
    /**
     * Parallel to selectViews: the color at index i belongs to the mark at index i, so both lists
     * must be filled in the same order.
     */
    private List<Integer> themeColors = new ArrayList<>();
    /**
     * Holds the check-mark views, one per color, in the same order as themeColors.
     */
    private List<View> selectViews = new ArrayList<>();
    private ImageView blue_select;
    private ImageView shen_select;
    private ImageView qin_select;
    private ImageView green_select;
    private ImageView red_select;
    private CommonTitleBar commonTitleBar;

    public ChooseThemeActivity() {
        super(R.layout.act_choose_theme);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initCommonView(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Status bar setup is done here, since initCommonView is empty. Night mode uses a solid
        // dark color; day mode uses a transparent one, except on Android 8.0.
        if (ProjectApplication.isInNightMode()) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.t373737));
        } else {
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.transparent), true);
            }
        }

        commonTitleBar = new CommonTitleBar(this);
        commonTitleBar.showTitleText("自选颜色");
        commonTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_background = (ImageView) findViewById(R.id.iv_background);
        rootView = (LinearLayout) findViewById(R.id.rootView);
        iv_theme_blue = (ImageView) findViewById(R.id.iv_theme_blue);
        iv_theme_blue.setOnClickListener(this);
        iv_theme_shen = (ImageView) findViewById(R.id.iv_theme_shen);
        iv_theme_shen.setOnClickListener(this);
        iv_theme_qin = (ImageView) findViewById(R.id.iv_theme_qin);
        iv_theme_qin.setOnClickListener(this);
        iv_theme_green = (ImageView) findViewById(R.id.iv_theme_green);
        iv_theme_green.setOnClickListener(this);
        iv_theme_red = (ImageView) findViewById(R.id.iv_theme_red);
        iv_theme_red.setOnClickListener(this);

        blue_select = (ImageView) findViewById(R.id.blue_select);
        shen_select = (ImageView) findViewById(R.id.shen_select);
        qin_select = (ImageView) findViewById(R.id.qin_select);
        green_select = (ImageView) findViewById(R.id.green_select);
        red_select = (ImageView) findViewById(R.id.red_select);

        // The order BLUE, DEEP, QING, GREEN, RED here must match the themeColors list filled just
        // below.
        selectViews.add(blue_select);
        selectViews.add(shen_select);
        selectViews.add(qin_select);
        selectViews.add(green_select);
        selectViews.add(red_select);

        themeColors.add(Constants.THEME_COLOR_BLUE);
        themeColors.add(Constants.THEME_COLOR_DEEP);
        themeColors.add(Constants.THEME_COLOR_QING);
        themeColors.add(Constants.THEME_COLOR_GREEN);
        themeColors.add(Constants.THEME_COLOR_RED);

        // A saved value that matches none of the five colors hides every mark but is still shown
        // as the background.
        int color = PreferencesUtil.getIntPreferences(this, "themeColor", Constants.THEME_COLOR_BLUE);
        changeSelect(color);
        iv_background.setBackgroundColor(color);
    }

    /**
     * Shows the mark whose color equals the argument and hides the rest. Integer entries are
     * unboxed for the == test, so values compare by number rather than by object.
     */
    private void changeSelect(int color) {
        // Loops over themeColors by index, so selectViews needs at least as many entries.
        for (int i = 0; i < themeColors.size(); i++) {
            if (themeColors.get(i) == color) {
                selectViews.get(i).setVisibility(View.VISIBLE);
            } else {
                selectViews.get(i).setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Blue is the fallback for an id outside the five cases; only the five swatches register
        // this listener.
        int color = Constants.THEME_COLOR_BLUE;
        switch (v.getId()) {
            case R.id.iv_theme_blue:
                color = Constants.THEME_COLOR_BLUE;
                break;
            case R.id.iv_theme_shen:
                color = Constants.THEME_COLOR_DEEP;
                break;
            case R.id.iv_theme_qin:
                color = Constants.THEME_COLOR_QING;
                break;
            case R.id.iv_theme_green:
                color = Constants.THEME_COLOR_GREEN;
                break;
            case R.id.iv_theme_red:
                color = Constants.THEME_COLOR_RED;
                break;
        }
        changeSelect(color);
        iv_background.setBackgroundColor(color);
        // The color is saved before the event is posted, so a subscriber that reads the preference
        // sees the new value.
        PreferencesUtil.setPreferences(this, "themeColor", color);
        EventBus.getDefault().post(new ThemeChangeEvent(color));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (WindowUtil.isNavigationBarExist(this)) {
            // Adds a bottom margin the height of the navigation bar when one exists, and repeats
            // this on each focus change.
            rootView.setLayoutParams(MyViewUtil.setViewMargin(rootView, 0, 0, 0, WindowUtil.getNavigationHeight(this)));
        }
    }
}
