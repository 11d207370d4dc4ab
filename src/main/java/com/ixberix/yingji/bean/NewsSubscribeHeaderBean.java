/*
 * Holds a tip and a title for the subscription page header, both fixed at construction and
 * readable only through the getters.
 */
package com.ixberix.yingji.bean;

/**
 * 《订阅页横幅头》的实体类
 */

public class NewsSubscribeHeaderBean {
    private String mTips;
    private String mTitle;

    public NewsSubscribeHeaderBean(String tips,String title){
        mTips = tips;
        mTitle = title;
    }

    public String getTips(){
        return mTips;
    }
    public String getTitle(){
        return mTitle;
    }
}
