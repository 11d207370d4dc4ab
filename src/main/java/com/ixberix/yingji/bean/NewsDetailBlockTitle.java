package com.ixberix.yingji.bean;

/**
 * Section title row of the news detail list, e.g. "热门评论" or "更多推荐".
 */
public class NewsDetailBlockTitle {

    private String title;

    public NewsDetailBlockTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
