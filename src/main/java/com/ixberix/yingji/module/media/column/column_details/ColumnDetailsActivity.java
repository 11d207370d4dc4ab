/*
 * Hosts a ColumnDetailsFragment for one column. It copies the column id, name and icon from the
 * launching intent into the fragment's arguments. It wires a ColumnDetailsPresenter with a new
 * PositionIndicator and the use case that fetches the column's videos. It also sets a dark status
 * bar font with a white navigation bar, and plays a custom animation on finish.
 */
package com.ixberix.yingji.module.media.column.column_details;

import android.os.Bundle;

import com.ixberix.yingji.ContainerSliderCloseActivity;
import com.ixberix.yingji.R;
import com.ixberix.yingji.module.media.column.column_details.usecase.GetColumnDetailsVideos;
import com.gyf.immersionbar.ImmersionBar;

import net.obvitra.common.BasePresenter;
import net.obvitra.common.indicator.PositionIndicator;

public class ColumnDetailsActivity extends ContainerSliderCloseActivity<ColumnDetailsFragment> {
    @Override
    protected ColumnDetailsFragment getFragment() {
        ColumnDetailsFragment frg = new ColumnDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("videoClassName", getIntent().getStringExtra("videoClassName"));
        bundle.putString("videoClassImage", getIntent().getStringExtra("videoClassImage"));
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
        // The presenter binds itself to mFragment in its constructor, which is how the fragment
        // receives its presenter.
        ColumnDetailsPresenter columnDetailsPresenter = new ColumnDetailsPresenter(mFragment, new GetColumnDetailsVideos(),new PositionIndicator(),id);
        return columnDetailsPresenter;
    }

    @Override
    public void finish() {
        // The transition is set right after super.finish so that it applies to this exit.
        super.finish();
        overridePendingTransition(R.anim.activity_open, R.anim.activity_common_close);
    }

    @Override
    protected String getTag() {
        return "column_details";
    }
}
