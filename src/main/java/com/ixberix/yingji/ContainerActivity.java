/*
 * Hosts one fragment of type T in the fl_container area of the act_container layout; subclasses
 * supply the fragment, its tag and the presenter. initView first looks up a fragment under the
 * subclass tag and only creates and adds one when none is found, so a fragment the manager
 * restored after recreation is reused instead of being added twice.
 */
package com.ixberix.yingji;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import net.obvitra.common.BasePresenter;
import net.obvitra.common.template.BaseActivity;

/**
 * description:Activity基类
 */

public abstract class ContainerActivity<T extends Fragment>
        extends BaseActivity {

    protected T mFragment;
    /**
     * Set during construction, before subclass fields are initialised, so getTag must not depend
     * on subclass instance state.
     */
    protected String mTag = getTag();

    public ContainerActivity() {
        super(R.layout.act_container);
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
            // Allowing state loss lets the commit go through even if the activity state has
            // already been saved.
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
