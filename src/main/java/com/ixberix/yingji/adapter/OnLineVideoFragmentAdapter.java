/*
 * Pager adapter that builds one page for each ChannelBean, using the bean's online fragment as the
 * page, its class name as the title and its id as the tag. The list is kept by reference, so
 * getList returns that same list.
 */
package com.ixberix.yingji.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ixberix.yingji.bean.ChannelBean;

import java.util.List;

import net.obvitra.common.adapter.CustomFragmentStatePagerAdapter;

public class OnLineVideoFragmentAdapter extends CustomFragmentStatePagerAdapter {
    private List<ChannelBean> mList;

    public OnLineVideoFragmentAdapter(FragmentManager fm, List<ChannelBean> list) {
        super(fm);
        mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position).getOnLineFragment();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The tab title comes from the channel's class name at this position.
        return mList.get(position).getClassName();
    }

    @Override
    public String getFragmentTag(int position) {
        // The tag is the channel id as text, so id 7 gives "7".
        return String.valueOf(mList.get(position).getId());
    }

    public List<ChannelBean> getList() {
        return mList;
    }
}
