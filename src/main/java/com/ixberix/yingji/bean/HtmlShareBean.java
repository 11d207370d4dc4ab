/*
 * Holds a share URL, a post card string and a title, and is Serializable so it can go through Java
 * serialization.
 */
package com.ixberix.yingji.bean;

import java.io.Serializable;

public class HtmlShareBean implements Serializable {

    /**
     * The fields are public as well as exposed through accessors, so they can be changed without
     * the setters.
     */
    public String shareUrl;
    public String postCard;
    public String title;

    public String getShareUrl() {
        return shareUrl;
    }
    public void setShareUrl(String url){
        this.shareUrl = url;
    }
    public String getPostCard() {
        return postCard;
    }
    public void setPostCard(String postCard) {
        this.postCard = postCard;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }


}
