/*
 * Holds a list of NewsListBean banners.
 */
package com.ixberix.yingji.bean;

import java.util.ArrayList;
import java.util.List;

public class NewsBannerBean {

    public List<NewsListBean> getBanners() {
        // A null list yields a fresh empty ArrayList that is not stored. Adding to that list does
        // not change the bean.
        return mBanners == null ? new ArrayList<>() : mBanners;
    }

    public void setBanners(List<NewsListBean> banners) {
        mBanners = banners;
    }

    List<NewsListBean> mBanners;
}
