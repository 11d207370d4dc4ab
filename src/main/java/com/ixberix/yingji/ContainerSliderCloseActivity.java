/*
 * Same single-fragment hosting as ContainerActivity, but built on the slide-to-close base activity
 * and with a choice of layout. initView reuses a fragment found under the subclass tag and only
 * creates and adds one to fl_container when the lookup returns nothing, then calls getPresenter.
 */
package com.ixberix.yingji;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import net.obvitra.common.BasePresenter;
import net.obvitra.common.template.BaseSlideCloseActivity;

/**
 * description:Activity基类
 */

public abstract class ContainerSliderCloseActivity<T extends Fragment> extends BaseSlideCloseActivity {

    protected T mFragment;
    /**
     * Runs during construction, before subclass fields exist, so getTag must not read subclass
     * instance state.
     */
    protected String mTag = getTag();

    public ContainerSliderCloseActivity() {
        this(R.layout.act_container);
    }

    /**
     * Any layout passed here must contain fl_container, because initView adds the fragment there.
     */
    public ContainerSliderCloseActivity(int layout) {
        super(layout);
    }

    @Override
    protected void initCommonView(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        //容错机制 保存fragment
        FragmentManager fm = getSupportFragmentManager();
        mFragment = (T) fm.findFragmentByTag(mTag);
        if (mFragment == null) {
            mFragment = getFragment();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.fl_container, mFragment, mTag);
            ft.show(mFragment);
            ft.commitAllowingStateLoss();
        }

        getPresenter();

    }


    @Override
    protected void getData() {


    }

    protected abstract BasePresenter getPresenter();

    protected abstract T getFragment();

    protected abstract String getTag();

}
