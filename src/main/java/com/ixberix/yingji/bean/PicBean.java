package com.ixberix.yingji.bean;

import java.io.Serializable;

/**
 * A picture of a picture-set news item with its caption. Serializable because NewsDetailBean
 * holds a list of them.
 */
public class PicBean implements Serializable {

    private String url;

    private String caption;

    public String getUrl() {
        return url;
    }

    public String getCaption() {
        return caption;
    }
}
