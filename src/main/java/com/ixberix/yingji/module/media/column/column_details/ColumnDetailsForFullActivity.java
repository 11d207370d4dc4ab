/*
 * Sets up the same screen as ColumnDetailsActivity under another activity class. It builds a
 * ColumnDetailsFragment from the intent's id, name and icon extras, creates a
 * ColumnDetailsPresenter for that id, styles the system bars and plays the same close animation.
 * ColumnFragment starts this class instead of ColumnDetailsActivity only when the device runs API
 * level 26.
 */
package com.ixberix.yingji.module.media.column.column_details;

import android.os.Bundle;

import com.ixberix.yingji.ContainerSliderCloseActivity;
import com.ixberix.yingji.R;
import com.ixberix.yingji.module.media.column.column_details.usecase.GetColumnDetailsVideos;
import com.gyf.immersionbar.ImmersionBar;

import net.obvitra.common.BasePresenter;
import net.obvitra.common.indicator.PositionIndicator;

public class ColumnDetailsForFullActivity extends ContainerSliderCloseActivity<ColumnDetailsFragment> {
    @Override
    protected ColumnDetailsFragment getFragment() {
        ColumnDetailsFragment frg = new ColumnDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("videoClassName", getIntent().getStringExtra("videoClassName"));
        bundle.putString("videoClassImage", getIntent().getStringExtra("videoClassImage"));
        // All three extras are copied as strings; an extra absent from the intent reaches the
        // fragment as null.
        bundle.putString("id", getIntent().getStringExtra("id"));
        frg.setArguments(bundle);
        return frg;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // 设置白色导航栏
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.white).init();
    }

    @Override
    protected BasePresenter getPresenter() {
        String id = getIntent().getStringExtra("id");
        ColumnDetailsPresenter columnDetailsPresenter = new ColumnDetailsPresenter(mFragment, new GetColumnDetailsVideos(),new PositionIndicator(),id);
        return columnDetailsPresenter;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_open, R.anim.activity_common_close);
    }

    /**
     * Uses the same tag as ColumnDetailsActivity, so both hosts report the same name.
     */
    @Override
    protected String getTag() {
        return "column_details";
    }
}
