/*
 * Hosts one news-detail fragment and its presenter, picking both from the launching intent.
 * getFragment chooses the fragment from the "frg" extra. getPresenter builds a CMS presenter or a
 * use-case presenter from the "flag" extra and casts mFragment to the matching view interface, so
 * the two extras must agree. The activity also draws under the status bar, clears Glide's memory
 * cache on finish, and lets an ImageWatcher from the current fragment take back presses before the
 * activity.
 */
package com.ixberix.yingji.module.home.news.detail;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.bumptech.glide.Glide;
import com.ixberix.yingji.ContainerSliderCloseActivity;
import com.ixberix.yingji.R;
import com.ixberix.yingji.constant.Constants;
import com.ixberix.yingji.module.comment.news.usecase.LikeComment;
import com.ixberix.yingji.module.comment.news.usecase.SubmitComment;
import com.ixberix.yingji.module.home.news.detail.usecase.CollectNewsDetail;
import com.ixberix.yingji.module.home.news.detail.usecase.GetNewsDetail;
import com.ixberix.yingji.module.home.news.detail.usecase.LikeNewsDetail;
import com.ixberix.yingji.widget.imageWatcher.ImageWatcher;
import com.githang.statusbar.StatusBarCompat;

import net.obvitra.common.BasePresenter;
import net.obvitra.common.leak.LeakManager;
import net.obvitra.common.template.BaseFragment;
import net.obvitra.common.util.PreferencesUtil;

public class NewsDetailActivity extends ContainerSliderCloseActivity {

    /**
     * Set in getFragment for NewsSubDetailFragment, or refreshed from the shown fragment on a back
     * key down. When it is null, back goes straight to the activity.
     */
    public ImageWatcher imageWatcher;
    private String mFrgName;

    @Override
    protected BaseFragment getFragment() {
        mFrgName = getIntent().getStringExtra("frg");
        // Fragments are matched by simple class name. The NewsDetailFragment name selects
        // NewsDetailNewFragment, and a name matching no branch, null included, falls through to
        // PicNewsDetailFragment.
        if (TextUtils.equals(mFrgName, NewsDetailFragment.class.getSimpleName())) {
            NewsDetailNewFragment fragment = new NewsDetailNewFragment();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        } else if (TextUtils.equals(mFrgName,
                ExternalLinkNewsDetailFragment.class.getSimpleName())) {
            ExternalLinkNewsDetailFragment fragment =
                    new ExternalLinkNewsDetailFragment();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        } else if (TextUtils.equals(mFrgName, NewsSubDetailFragment.class.getSimpleName())) {
            // This branch takes the fragment's image watcher right away and sets no arguments on
            // the fragment.
            NewsSubDetailFragment fragment = new NewsSubDetailFragment();
            imageWatcher = fragment.getImageWatcher();
            return fragment;
        } else {
            PicNewsDetailFragment fragment = new PicNewsDetailFragment();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        Intent intent = getIntent();
        String newsId = intent.getStringExtra("newsId");
        String traceId = intent.getStringExtra("traceId");
        String idx = intent.getStringExtra("position");
        boolean isCms = intent.getBooleanExtra("flag", false);
        // With flag true, mFragment must implement CmsView. Otherwise it is cast to InternalView
        // and given use cases keyed by newsId (except LikeComment); traceId and position go only
        // to GetNewsDetail.
        if (isCms) {
            return new CmsTopNewsDetailPresenter(newsId, (NewsDetailContract.CmsView) mFragment);
        } else {
            return new NewsDetailPresenter((NewsDetailContract.InternalView) mFragment,
                    new GetNewsDetail(newsId, traceId, idx), new CollectNewsDetail(newsId),
                    new LikeNewsDetail(newsId), new SubmitComment(newsId), new LikeComment());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 透明状态栏
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // The layout flags let content extend under the status bar. The bar's colour comes from
        // the saved themeColor preference, with blue when none is saved.
        StatusBarCompat.setStatusBarColor(this, PreferencesUtil.getIntPreferences(this, "themeColor", Constants.THEME_COLOR_BLUE));
    }

    /**
     * 设置全屏方法
     *
     * @param window Activity的window
     */

    public void setHideVirtualKey(Window window) {
        // On KitKat and later the sticky immersive flag is added; older versions use low profile
        // instead, because the immersive flag does not exist there.
        int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : View.SYSTEM_UI_FLAG_LOW_PROFILE);
        window.getDecorView().setSystemUiVisibility(uiFlags);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs after super.onDestroy so the input-method leak workaround sees the activity fully
        // torn down.
        LeakManager.getInstance().fixInputMethodManagerLeak(this);
    }

    /**
     * 清除图片内存缓存
     * 仅能在主线程中调用：if(Looper.myLooper() == Looper.getMainLooper())
     */
    public void clearImageMemoryCache(Context context) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) { //只能在主线程执行
                // Off the main thread the clear is skipped, and any exception is only printed, so
                // finish always continues.
                Glide.get(context).clearMemory();//清理内存缓存
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        // The cache is cleared before finishing. The transition is set after super.finish so it
        // applies to this exit.
        clearImageMemoryCache(this);
        super.finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        // A present watcher gets the back press first; the activity goes back only when the
        // watcher does not handle it.
        if (imageWatcher != null) {
            if (!imageWatcher.handleBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected String getTag() {
        return "news";
    }

    @Override
    protected boolean isSupportSwipeBack() {
        return false;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // On back key down, the watcher is taken from the fragment now in the container, so
            // onBackPressed, which runs afterwards, asks that fragment's watcher. Other fragment
            // types keep the watcher that was set before.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
            if (fragment instanceof NewsSubDetailFragment) {
                imageWatcher = ((NewsSubDetailFragment) fragment).getImageWatcher();
            }
            if (fragment instanceof NewsDetailNewFragment) {
                imageWatcher = ((NewsDetailNewFragment) fragment).getImageWatcher();
            }

        }
        return super.onKeyDown(keyCode, event);
    }
}
