package com.ixberix.yingji.bean;

/**
 * Article of a YJ catalog group. type is set by the app to pick the list delegate
 * (0 list row, 1 big picture).
 */
public class YJRecommendFirstBean {

    private String articleId;

    private String title;

    private String artUrl;

    private String picLinks;

    private String source;

    private String publishDate;

    private int type;

    public String getArticleId() {
        return articleId;
    }

    public String getTitle() {
        return title;
    }

    public String getArtUrl() {
        return artUrl;
    }

    public String getPicLinks() {
        return picLinks;
    }

    public String getSource() {
        return source;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
