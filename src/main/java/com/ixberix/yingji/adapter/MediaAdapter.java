/*
 * Supplies the four tabs of the media screen to a fragment pager: recommendations, TV, radio
 * channels and columns. getItem builds each tab's fragment and hands it, with a model or use case,
 * to a new presenter. Page titles and fragment tags come from two parallel arrays indexed by the
 * same position, and getCount must stay equal to their length.
 */
package com.ixberix.yingji.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ixberix.yingji.model.channel.RadioChannelModelImpl;
import com.ixberix.yingji.model.column.ColumnModelImpl;
import com.ixberix.yingji.model.tv.TVModelImpl;
import com.ixberix.yingji.module.media.channel.RadioChannelNewFragment;
import com.ixberix.yingji.module.media.channel.RadioChannelPresenter;
import com.ixberix.yingji.module.media.column.ColumnFragment;
import com.ixberix.yingji.module.media.column.ColumnPresenter;
import com.ixberix.yingji.module.media.recommend.RecommendFragment;
import com.ixberix.yingji.module.media.recommend.RecommendPresenter;
import com.ixberix.yingji.module.media.recommend.usecase.GetRecommendVideos;
import com.ixberix.yingji.module.media.tv.TVFragment;
import com.ixberix.yingji.module.media.tv.TVPresenter;

import net.obvitra.common.adapter.CustomFragmentStatePagerAdapter;
import net.obvitra.common.indicator.PositionIndicator;

public class MediaAdapter extends CustomFragmentStatePagerAdapter {

    /**
     * Titles and tags are matched by index to the cases in getItem, so position 2 gives the title
     * "广播", the tag "radio_channel" and a RadioChannelNewFragment.
     */
    private String[] mTitles = {"推荐","电视","广播","栏目"};
    private String[] mTags = {"recommend","tv","radio_channel","column"};

    public MediaAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Each case creates the fragment first and passes it to the presenter's constructor. The
        // adapter keeps no reference to the presenter and returns only the fragment.
        switch (position){
            case 0:{
                RecommendFragment fragment = new RecommendFragment();
                RecommendPresenter presenter = new RecommendPresenter(fragment,new GetRecommendVideos(),new PositionIndicator());
                return fragment;
            }
            case 1:{
                TVFragment fragment = new TVFragment();
                TVPresenter presenter = new TVPresenter(fragment,new TVModelImpl());
                return fragment;
            }
            case 2:{
                RadioChannelNewFragment fragment = new RadioChannelNewFragment();
                RadioChannelPresenter presenter = new RadioChannelPresenter(fragment,new RadioChannelModelImpl());
                return fragment;
            }
            case 3:{
                ColumnFragment fragment = new ColumnFragment();
                ColumnPresenter presenter = new ColumnPresenter(fragment,new ColumnModelImpl());
                return fragment;
            }
            default:
                // This is reached only for a position outside 0 to 3, where a blank Fragment is
                // returned instead of throwing.
                return new Fragment();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Unlike getItem, this method has no fallback, so a position outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException. The same holds for getFragmentTag.
        return mTitles[position];
    }

    @Override
    public String getFragmentTag(int position) {
        return mTags[position];
    }

    @Override
    public int getCount() {
        // The four matches the length of mTitles and mTags, and the cases 0 to 3 in getItem.
        return 4;
    }
}
