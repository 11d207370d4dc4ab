package com.ixberix.yingji.bean;

import java.util.List;

/**
 * Data of the video detail reply: the videos recommended with it.
 */
public class RecommendDetailsBean {

    private List<VideoBean> recommendList;

    public List<VideoBean> getRecommendList() {
        return recommendList;
    }
}
