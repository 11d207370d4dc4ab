/*
 * Serves one fragment page per HotIndicatorBean, taking the fragment, the tab title and the
 * fragment tag from the bean at that position.
 */
package com.ixberix.yingji.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ixberix.yingji.bean.HotIndicatorBean;

import java.util.List;

import net.obvitra.common.adapter.CustomFragmentStatePagerAdapter;

public class HotAdapter extends CustomFragmentStatePagerAdapter {

    /**
     * Holds the caller's list itself, not a copy, so the page count and pages follow that list.
     */
    private List<HotIndicatorBean> mList;

    public HotAdapter(FragmentManager fm, List<HotIndicatorBean> list) {
        super(fm);
        mList=list;
    }

    @Override
    public Fragment getItem(int i) {
        return mList.get(i).getFragment();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mList.get(position).getName();
    }

    @Override
    public String getFragmentTag(int position) {
        // Tags come from the bean's id, so beans need distinct ids to get distinct fragment tags.
        return String.valueOf(mList.get(position).getId());
    }
}
