package com.ixberix.yingji.bean;

/**
 * Header row of a topic page: title, summary and picture URLs (comma separated).
 */
public class TopicHeaderBean {

    private String title;

    private String summary;

    private String picUrl;

    public TopicHeaderBean(String title, String summary, String picUrl) {
        this.title = title;
        this.summary = summary;
        this.picUrl = picUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
