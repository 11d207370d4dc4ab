/*
 * Carries one floating-player request: the show flag, written only by the constructor, chooses
 * between opening and closing, and the setters fill in the media to play (addresses, title, share
 * data, cover, resume position, radio flag and the news item). The sender builds and fills it, and
 * the receiver reads it back through the getters. No method checks which fields were set, so a
 * receiver must cope with nulls and a zero position for anything the sender left out.
 */
package com.ixberix.yingji.eventbus;

import com.ixberix.yingji.bean.NewsListBean;

import java.io.Serializable;

/**
 * <p><b>Description: </b>悬浮小窗播放事件</p>
 * show true opens the floating player with this media, false closes it and returns to the page
 * the media came from. Also passed as the "floatingEvent" extra, so it is Serializable.
 */
public class FloatingEvent implements Serializable {

    /**
     * No setter exists, so an event cannot switch between opening and closing after it is built.
     */
    private boolean show;
    private String source;
    private String liveId;
    private String title;
    private String url;
    private String creatTime;
    private String postCard;
    private String shareUrl;
    private String picUrl;
    /**
     * Playback position in milliseconds.
     */
    private long currentPosition;
    /**
     * Stays false until setRadio is called, just as currentPosition stays 0 and every String field
     * stays null.
     */
    private boolean isRadio;
    /**
     * Serialized along with the event, so a non-null NewsListBean must itself be Serializable or
     * writing the event fails.
     */
    private NewsListBean mNewsListBean;

    public FloatingEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public String getPostCard() {
        return postCard;
    }

    public void setPostCard(String postCard) {
        this.postCard = postCard;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }

    public boolean isRadio() {
        return isRadio;
    }

    public void setRadio(boolean radio) {
        isRadio = radio;
    }

    public NewsListBean getmNewsListBean() {
        return mNewsListBean;
    }

    public void setmNewsListBean(NewsListBean mNewsListBean) {
        this.mNewsListBean = mNewsListBean;
    }
}
