/*
 * Opens a single radio channel: it builds a RadioFragment from the launching intent's extras and
 * pairs it with a RadioPresenter for the same channel. The status bar colour is set first, based
 * on night mode.
 */
package com.ixberix.yingji.module.media.radio;

import android.os.Build;
import android.os.Bundle;

import com.ixberix.yingji.ContainerActivity;
import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.model.program.radio.RadioProgrammModelImpl;
import com.githang.statusbar.StatusBarCompat;

import net.obvitra.common.BasePresenter;

public class RadioActivity extends ContainerActivity<RadioFragment> {

    @Override
    protected RadioFragment getFragment() {
        if (ProjectApplication.isInNightMode()) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.t373737));
        } else {
            // In day mode, the transparent status bar (with the extra true flag) is applied on
            // every API level except Android 8.0 (O). On that level the bar is left unchanged.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.transparent), true);
            }
        }
        Bundle bundle = new Bundle();
        // A missing extra is stored as null. No "from" key is put here, so the fragment built by
        // this method sees from == null and resets and prepares the player.
        bundle.putString("path", getIntent().getStringExtra("path"));
        bundle.putString("radioName", getIntent().getStringExtra("radioName"));
        bundle.putString("channel", getIntent().getStringExtra("channel"));
        bundle.putString("radioPicurl",getIntent().getStringExtra("radioPicurl"));
        RadioFragment radio = new RadioFragment();
        radio.setArguments(bundle);
        return radio;
    }

    @Override
    protected String getTag() {
        return "radio";
    }

    @Override
    protected BasePresenter getPresenter() {
        // mFragment is passed as the view. RadioPresenter's constructor calls bindPresenter on it,
        // so the field must already hold the fragment when this runs.
        String channel = getIntent().getStringExtra("channel");
        return new RadioPresenter(channel, mFragment, new RadioProgrammModelImpl());
    }

}
