/*
 * Hosts IssueVideoEntryFragment, colours the status bar from the saved theme, and wires a
 * presenter to the fragment.
 */
package com.ixberix.yingji.module.home.issue.issuevideo.videoentry;

import android.os.Bundle;
import android.view.View;

import com.ixberix.yingji.ContainerSliderCloseActivity;
import com.ixberix.yingji.R;
import com.ixberix.yingji.constant.Constants;
import com.ixberix.yingji.module.home.issue.issuevideo.usecase.GetPushUrlData;
import com.githang.statusbar.StatusBarCompat;

import net.obvitra.common.BasePresenter;
import net.obvitra.common.indicator.PositionIndicator;
import net.obvitra.common.util.PreferencesUtil;

public class IssueVideoEntryActivity extends ContainerSliderCloseActivity<IssueVideoEntryFragment> {

    @Override
    protected IssueVideoEntryFragment getFragment() {
        return new IssueVideoEntryFragment(R.layout.frg_video_entry);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // The colour comes from the "themeColor" preference, defaulting to blue. It is the same
        // value the fragment uses for its title bar.
        StatusBarCompat.setStatusBarColor(this, PreferencesUtil.getIntPreferences(this, "themeColor", Constants.THEME_COLOR_BLUE));

    }

    @Override
    protected BasePresenter getPresenter() {
        // Each presenter gets a fresh PositionIndicator, so paging starts over with it. The
        // presenter's constructor binds itself to mFragment.
        return new IssueVideoEntryPresenter(new GetPushUrlData(new PositionIndicator()), mFragment);
    }

    @Override
    protected String getTag() {
        return null;
    }

}
