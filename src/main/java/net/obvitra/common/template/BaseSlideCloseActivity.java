/*
 * Activity base that lets the user close a screen by swiping it to the right. After
 * super.onCreate, the window content is moved into a sliding pane layout whose left pane is a
 * translucent shade view. Opening the pane fully finishes the activity, and sliding fades the
 * shade. isSupportSwipeBack, which subclasses may override, turns the feature off on API level 26
 * (Android O). onDestroy stops this activity's HTTP requests and passes it to LeakManager.watch
 * before calling super.
 */
package net.obvitra.common.template;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.ixberix.yingji.R;
import com.ixberix.yingji.widget.PagerSlidingPaneLayout;

import java.lang.reflect.Field;

import net.obvitra.common.http.HttpManager;
import net.obvitra.common.leak.LeakManager;

/**
 * 支持侧滑关闭的Activity基类
 */
public abstract class BaseSlideCloseActivity extends BaseActivity implements SlidingPaneLayout.PanelSlideListener {

    private View leftView;
    /**
     * Set to this only after super.onCreate, so it is still null while the superclass's onCreate
     * runs.
     */
    public Context mContext;

    public BaseSlideCloseActivity(int resId) {
        super(resId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSlideBackClose();

        // 上下文
        mContext = this;
    }

    protected boolean isSupportSwipeBack() {
        return Build.VERSION.SDK_INT != Build.VERSION_CODES.O;
    }

    /**
     * 初始化滑动返回关闭功能
     */
    private void initSlideBackClose() {
        if (isSupportSwipeBack()) {
            PagerSlidingPaneLayout slidingPaneLayout = new PagerSlidingPaneLayout(this);
            try {
                // The overhang is the strip of the content pane that normally stays visible beside
                // the open left pane. Setting this private field to 0 lets the content slide fully
                // off screen. If the lookup fails, the error is printed and swiping still works
                // with the default overhang.
                Field f_overhang = SlidingPaneLayout.class.getDeclaredField("mOverhangSize");
                f_overhang.setAccessible(true);
                f_overhang.set(slidingPaneLayout, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            slidingPaneLayout.setPanelSlideListener(this);
            // A transparent fade color stops the sliding content from being dimmed, because
            // leftView provides the dimming instead.
            slidingPaneLayout.setSliderFadeColor(getResources().getColor(android.R.color.transparent));
            leftView = new View(this);
            leftView.setBackgroundColor(ContextCompat.getColor(this, R.color.t30000000));
            leftView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            slidingPaneLayout.addView(leftView, 0);
            // The decor view's first child holds the whole window content. It gets a white
            // background so the shade cannot show through, is detached, and is re-added as the
            // sliding child at index 1, with leftView at index 0 behind it.
            ViewGroup vg_decorView = (ViewGroup) getWindow().getDecorView();
            ViewGroup decorView = (ViewGroup) vg_decorView.getChildAt(0);
            decorView.setBackgroundColor(getResources().getColor(android.R.color.white));
            vg_decorView.removeView(decorView);
            vg_decorView.addView(slidingPaneLayout);
            slidingPaneLayout.addView(decorView, 1);
        }
    }

    /**
     * 隐藏键盘
     *
     * @param editView
     */
    public void hideKeyboard(View editView) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        HttpManager.getInstance().stopRequests(this);

        LeakManager.getInstance().watch(this);
        super.onDestroy();
    }

    @Override
    public void onPanelOpened(View panel) {
        // A fully opened pane means the content has slid away, so the activity closes.
        finish();
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // slideOffset runs from 0 when closed to 1 when open. The shade's alpha is therefore 1 at
        // rest, 0.5 halfway and 0 when fully slid.
        ViewCompat.setAlpha(leftView, 1 - slideOffset);
    }

    @Override
    public void onPanelClosed(View panel) {

    }
}
