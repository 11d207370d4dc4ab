/*
 * Hosts one of four news detail screens, chosen by the "frg" intent extra, and pairs it with a
 * presenter built from the intent's news id, trace id and position extras. getPresenter casts the
 * fragment held in mFragment to a contract view, so the fragment chosen must implement the view
 * type that matches the "flag" extra. onCreate sets the status and navigation bars before calling
 * super. Back presses go first to an image viewer taken from the current fragment, and onKeyDown
 * refreshes that viewer before back handling runs.
 */
package com.ixberix.yingji.module.home.news.detail;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.ixberix.yingji.ContainerSliderCloseActivity;
import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.module.comment.news.usecase.LikeComment;
import com.ixberix.yingji.module.comment.news.usecase.SubmitComment;
import com.ixberix.yingji.module.home.news.detail.usecase.CollectNewsDetail;
import com.ixberix.yingji.module.home.news.detail.usecase.GetNewsDetail;
import com.ixberix.yingji.module.home.news.detail.usecase.LikeNewsDetail;
import com.ixberix.yingji.widget.imageWatcher.ImageWatcher;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import net.obvitra.common.BasePresenter;
import net.obvitra.common.leak.LeakManager;
import net.obvitra.common.template.BaseFragment;
import net.obvitra.common.util.LogUtil;

/**
 * @description 新闻详情页
 */
public class NewsDetailForFullActivity extends ContainerSliderCloseActivity {
    /**
     * Image viewer of the current fragment; null means back presses use the default behaviour.
     */
    public ImageWatcher imageWatcher;
    /**
     * fragment 名称
     */
    private String mFrgName;

    @Override
    protected BaseFragment getFragment() {
        // TextUtils.equals accepts null, so a missing or unknown "frg" extra falls through to
        // PicNewsDetailFragment.
        mFrgName = getIntent().getStringExtra("frg");
        // The NewsDetailFragment name selects NewsDetailNewFragment, not a NewsDetailFragment
        // instance.
        if (TextUtils.equals(mFrgName, NewsDetailFragment.class.getSimpleName())) {
            NewsDetailNewFragment newsDetilNewFrg = new NewsDetailNewFragment();
            Bundle bundle = getIntent().getExtras();
            newsDetilNewFrg.setArguments(bundle);
            return newsDetilNewFrg;
        } else if (TextUtils.equals(mFrgName, ExternalLinkNewsDetailFragment.class.getSimpleName())) {
            ExternalLinkNewsDetailFragment externalLinkNewsDetailFrg = new ExternalLinkNewsDetailFragment();
            Bundle bundle = getIntent().getExtras();
            externalLinkNewsDetailFrg.setArguments(bundle);
            return externalLinkNewsDetailFrg;
        } else if (TextUtils.equals(mFrgName, NewsSubDetailFragment.class.getSimpleName())) {
            // This branch sets no arguments, unlike the other three.
            NewsSubDetailFragment mNewsSubDetailFragment = new NewsSubDetailFragment();
            // Taken from a fragment that was only just constructed, so it may still be null;
            // onKeyDown reads it again from the live fragment.
            imageWatcher = mNewsSubDetailFragment.getImageWatcher();
            return mNewsSubDetailFragment;
        } else {
            PicNewsDetailFragment picNewsDetailFragment = new PicNewsDetailFragment();
            Bundle bundle = getIntent().getExtras();
            picNewsDetailFragment.setArguments(bundle);
            return picNewsDetailFragment;

        }
    }

    @Override
    protected BasePresenter getPresenter() {
        Intent it = getIntent();
        String newsid = it.getStringExtra("newsId");
        String traceId = it.getStringExtra("traceId");
        String subid = it.getStringExtra("position");

        // A true "flag" selects the top-news presenter, which gets only the news id and needs the
        // fragment to be a CmsView; otherwise the fragment must be an InternalView.
        final boolean flagTopNews = it.getBooleanExtra("flag", false);
        if (flagTopNews) {
            return new CmsTopNewsDetailPresenter(newsid, ((NewsDetailContract.CmsView) mFragment));
        }
        // Each use case gets the same news id; the detail fetch also receives the trace id and the
        // "position" extra as its sub id.
        return new NewsDetailPresenter(
                ((NewsDetailContract.InternalView) mFragment),
                new GetNewsDetail(newsid, traceId, subid),
                new CollectNewsDetail(newsid),
                new LikeNewsDetail(newsid),
                new SubmitComment(newsid),
                new LikeComment());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.d("detail for full ++++");
        // The fragment name is read again here because the bar style must be fixed before
        // super.onCreate runs.
        mFrgName = getIntent().getStringExtra("frg");
        if (TextUtils.equals(mFrgName, NewsSubDetailFragment.class.getSimpleName())) {
            // Sub-detail screens keep a coloured status bar with layout fitted to system windows
            // and hide only the navigation bar; the other screens hide both bars.
            if (ProjectApplication.isInNightMode()) {
                ImmersionBar.with(this)
                        .statusBarColor(R.color.black)
                        .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                        .navigationBarDarkIcon(true)
                        .fitsSystemWindows(true)
                        .fullScreen(true)
                        .init();
            } else {
                ImmersionBar.with(this)
                        .statusBarDarkFont(true)
                        .statusBarColor(R.color.white)
                        .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                        .fitsSystemWindows(true)
                        .fullScreen(true)
                        .init();
            }
        } else {
            if (ProjectApplication.isInNightMode()) {
                ImmersionBar.with(this)
                        .transparentNavigationBar()
                        .hideBar(BarHide.FLAG_HIDE_BAR)
                        .navigationBarDarkIcon(true)//暗光
                        .init();
            } else {
                ImmersionBar.with(this)
                        .statusBarDarkFont(true)
                        .hideBar(BarHide.FLAG_HIDE_BAR)
                        .transparentNavigationBar()
                        .init();
            }
        }
        // Called after the bar setup so that the bar settings are in place before the base class
        // creates the content.
        super.onCreate(savedInstanceState);
    }

    /**
     * 隐藏虚拟按键
     *
     * @param window
     */
    public void setHideVirtualKey(Window window) {
        int uiOptions;
        // API 19 and above use sticky immersive mode, so bars shown by a swipe hide again by
        // themselves; older versions fall back to low profile.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 19表明是4.4以上版本
            uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        } else {
            uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        window.getDecorView().setSystemUiVisibility(uiOptions);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and passes this activity to the input method leak fix.
        LeakManager.getInstance().fixInputMethodManagerLeak(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // The viewer returns false when it has nothing to close, and only then does the activity
        // go back.
        if (imageWatcher != null) {
            if (!imageWatcher.handleBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Refreshes imageWatcher from the fragment in fl_container before super.onKeyDown, which
        // can lead to onBackPressed. Other fragment types leave the previous value unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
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

    @Override
    protected boolean isSupportSwipeBack() {
        // Swipe-to-close is on for every fragment type.
        return true;
    }

    @Override
    protected String getTag() {
        // Returns the fixed tag "news" for every fragment type.
        return "news";
    }
}
