/*
 * Groups a list of SubscriptionBean and a list of MenuInfoBean. Both getters return the stored
 * list as-is, so either is null until set.
 */
package com.ixberix.yingji.bean;

import java.util.List;

public class MineDataBean {
    private List<SubscriptionBean> subscribe_media;

    public List<SubscriptionBean> getSubscribe_media() {
        return subscribe_media;
    }

    public void setSubscribe_media(List<SubscriptionBean> subscribe_media) {
        this.subscribe_media = subscribe_media;
    }

    public List<MenuInfoBean> getWebsite() {
        return website;
    }

    public void setWebsite(List<MenuInfoBean> website) {
        this.website = website;
    }

    private List<MenuInfoBean> website;
}
