/*
 * Serializable holder for one video column: an integer id, a display name, a picture URL and an
 * icon URL, with plain accessors and no logic.
 */
package com.ixberix.yingji.bean;

import java.io.Serializable;

public class ColumnBean implements Serializable {

    /**
     * Has no Gson annotations, so if Gson fills these fields, the JSON keys must match the field
     * names exactly.
     */
    private int id;
    private String videoClassName;
    private String videoClassPicurl;
    private String videoClassIcon;

    public String getVideoClassIcon() {
        return videoClassIcon;
    }

    public void setVideoClassIcon(String videoClassIcon) {
        this.videoClassIcon = videoClassIcon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVideoClassName() {
        return videoClassName;
    }

    public void setVideoClassName(String videoClassName) {
        this.videoClassName = videoClassName;
    }

    public String getVideoClassPicurl() {
        return videoClassPicurl;
    }

    public void setVideoClassPicurl(String videoClassPicurl) {
        this.videoClassPicurl = videoClassPicurl;
    }
}
