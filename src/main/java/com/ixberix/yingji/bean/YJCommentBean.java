package com.ixberix.yingji.bean;

import java.io.Serializable;

/**
 * A comment on a YJ article. Serializable because YJCommentPageListBean holds a list of them.
 */
public class YJCommentBean implements Serializable {

    private String content;

    private String avatar;

    private String addTime;

    public String getContent() {
        return content;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAddTime() {
        return addTime;
    }
}
