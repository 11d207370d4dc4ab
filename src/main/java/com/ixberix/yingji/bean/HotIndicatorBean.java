/*
 * Describes one indicator tab by a display name and an id, and builds the fragment for that tab
 * from the name. getFragment picks the fragment type by comparing getName() with fixed labels.
 * Each call creates a new fragment.
 */
package com.ixberix.yingji.bean;

import android.support.v4.app.Fragment;

import com.ixberix.yingji.module.hotline.InformListFragment;
import com.ixberix.yingji.module.media.recommend.RecommendFragment;
import com.ixberix.yingji.module.media.recommend.RecommendPresenter;
import com.ixberix.yingji.module.media.recommend.usecase.GetRecommendVideos;

import java.io.Serializable;

import net.obvitra.common.indicator.PositionIndicator;

public class HotIndicatorBean implements Serializable {

    private String Name;
    private int id;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * A null name throws NullPointerException at the first equals. The first label yields an
     * InformListFragment. Every other name, including the three listed labels, yields a
     * RecommendFragment.
     */
    public Fragment getFragment() {
        Fragment fragment;
        String name;

        name = getName();
        if (name.equals("随手拍")) {
            fragment = new InformListFragment();
        } else if (name.equals("关注") || name.equals("推荐") || name.equals("调查")) {
            fragment = new RecommendFragment();
            // The presenter is not stored. Any link between it and the fragment can only be made
            // inside its constructor.
            new RecommendPresenter((RecommendFragment)fragment, new GetRecommendVideos(), new PositionIndicator());
        } else {
            fragment = new RecommendFragment();
            new RecommendPresenter((RecommendFragment)fragment, new GetRecommendVideos(), new PositionIndicator());
        }
        return fragment;
    }
}
