/*
 * Serializable record for one topic category: the int id used as the grouping key in
 * TopicDetailBean.getCompositeList, its name, a news count, and the list index of its section
 * header.
 */
package com.ixberix.yingji.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 专题分类
 */
public class TopicDetailClassBean implements Serializable {
    /**
     * This int is the SparseArray key that news are grouped by, matched against each news item's
     * topicClassId.
     */
    @SerializedName("id")
    private int mId;   //专题分类ID
    @SerializedName("topicClassName")
    private String mTopicClassName;   //专题分类标题


    private int newsNum;
    /**
     * Set by getCompositeList to the index of this category's section header in the composite
     * list. It is 0 until that runs.
     */
    private int postion;

    public int getId() {
        return mId;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public String getTopicClassName() {
        return mTopicClassName;
    }

    public void setTopicClassName(String mTopicClassName) {
        this.mTopicClassName = mTopicClassName;
    }

    public int getNewsNum() {
        return newsNum;
    }

    public void setNewsNum(int newsNum) {
        this.newsNum = newsNum;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }
}
