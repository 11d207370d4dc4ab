/*
 * Holds a news like count, kept as a string rather than an integer.
 */
package com.ixberix.yingji.bean;

public class NewsLikeBean {
    private String likeNum;

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }
}
