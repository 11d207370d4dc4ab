package com.ixberix.yingji.eventbus;

/**
 * <p><b>File：</b>NewListFragmentCurrentItem.java</p>
 * <p><b>Description: </b>在广告显示的时候,mTabLayout切换 currentItem，会因为mHeadPager.setCurrentItem(0);
 * 在pager滑到第0页的时候 mTabLayout.getCurrentTab();一直为0，直到mHeadPager.setAdapter(mViewPagerHeadAdapter);
 * 的时候getCurrentTab才发生改变（调用onHeadPageSelected），所以添加个通知来更改当前tab</p>
 */
public class NewListFragmentCurrentItem {
}
