/*
 * Pager adapter that builds one page for each YjClassBean in the list it was given. Each page's
 * fragment, title and tag come from the bean at the same position. The list is kept by reference,
 * so getList returns that same list.
 */
package com.ixberix.yingji.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ixberix.yingji.bean.YjClassBean;

import java.util.List;

import net.obvitra.common.adapter.CustomFragmentStatePagerAdapter;

public class NewsFragmentAdapter extends CustomFragmentStatePagerAdapter {

    private List<YjClassBean> mList;

    public NewsFragmentAdapter(FragmentManager fm, List<YjClassBean> list) {
        super(fm);
        mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mList.get(position).getCatalogName();
    }

    /**
     * The tag is the catalog id as text, so a bean with id 12 is tagged "12".
     */
    @Override
    public String getFragmentTag(int position) {
        return String.valueOf(mList.get(position).getCatalogId());
    }

    public List<YjClassBean> getList() {
        return mList;
    }
}
