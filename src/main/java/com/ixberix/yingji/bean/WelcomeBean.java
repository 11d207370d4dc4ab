package com.ixberix.yingji.bean;

import java.io.Serializable;

/**
 * 欢迎页实体类
 */
public class WelcomeBean implements Serializable {
    /**
     * 图片URL
     */
    private String welcomePicurl;
    /**
     * 新闻详细信息
     */
    private NewsListBean news;
}
