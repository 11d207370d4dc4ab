/*
 * Builds a two-page pager: page 0 is a SubscriptionClassFragment for the SubClassBean passed in,
 * and page 1 is a MySubscriptionFragment. Each page is wired to a presenter made from new use-case
 * objects every time getItem runs. Page titles and fragment tags come from two parallel arrays
 * indexed by the same position. getCount fixes the page count at two, so the arrays and the switch
 * must grow together.
 */
package com.ixberix.yingji.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ixberix.yingji.bean.SubClassBean;
import com.ixberix.yingji.module.subscription.moresubscription.MoreSubscriptionPresenter;
import com.ixberix.yingji.module.subscription.moresubscription.usecase.GetMoreSubscription;
import com.ixberix.yingji.module.subscription.mysubscription.MySubscriptionFragment;
import com.ixberix.yingji.module.subscription.mysubscription.MySubscriptionPresenter;
import com.ixberix.yingji.module.subscription.mysubscription.SubscriptionClassFragment;
import com.ixberix.yingji.module.subscription.mysubscription.usecase.GetArea;
import com.ixberix.yingji.module.subscription.mysubscription.usecase.GetAreaList;
import com.ixberix.yingji.module.subscription.mysubscription.usecase.GetAreaSubscription;
import com.ixberix.yingji.module.subscription.mysubscription.usecase.GetMySubscription;
import com.ixberix.yingji.module.subscription.usecase.SubscribeSubscription;

import net.obvitra.common.adapter.CustomFragmentStatePagerAdapter;
import net.obvitra.common.indicator.PositionIndicator;

public class SubClassAdapter extends CustomFragmentStatePagerAdapter {

    /**
     * Titles per page position: index 0 labels the subscribe-more page and index 1 the
     * my-subscription page, matching the cases in getItem.
     */
    private String[] mTitles = {"订阅更多", "我的订阅"};
    /**
     * Tags returned by getFragmentTag, indexed like mTitles; a position of 2 or more would throw
     * ArrayIndexOutOfBoundsException here and in getPageTitle.
     */
    private String[] mTags = {"SubscriptionClass", "MySubscription"};

    /**
     * Held only to hand to the page-0 fragment each time getItem builds it.
     */
    private SubClassBean subClassBean;

    public SubClassAdapter(FragmentManager fm, SubClassBean subClassBean) {
        super(fm);
        this.subClassBean = subClassBean;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                // Every call passes the same SubClassBean to the new fragment. Each of the three
                // paged use cases below gets its own new PositionIndicator rather than a shared
                // one.
                fragment = new SubscriptionClassFragment(subClassBean);
                // the presenter binds itself to the fragment
                MoreSubscriptionPresenter subscriptionPresenter = new MoreSubscriptionPresenter(
                        new GetMoreSubscription(new PositionIndicator()),
                        new SubscribeSubscription(), (SubscriptionClassFragment) fragment,
                        new GetArea(), new GetAreaSubscription(new PositionIndicator()),
                        new GetAreaList(new PositionIndicator()));
                break;
            case 1:
                fragment = new MySubscriptionFragment();
                // The page-1 presenter takes only the my-subscription use case and the fragment,
                // with one PositionIndicator of its own.
                MySubscriptionPresenter subscriptionPresenter1 = new MySubscriptionPresenter(
                        new GetMySubscription(new PositionIndicator()),
                        (MySubscriptionFragment) fragment);
                break;
            // Not reached while getCount returns 2; any other position yields an empty plain
            // Fragment rather than null.
            default:
                fragment = new Fragment();
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    @Override
    public String getFragmentTag(int position) {
        return mTags[position];
    }

    @Override
    public int getCount() {
        // Fixed at two pages; must stay equal to the lengths of mTitles and mTags.
        return 2;
    }
}
