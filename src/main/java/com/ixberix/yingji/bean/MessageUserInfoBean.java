package com.ixberix.yingji.bean;

import java.io.Serializable;

/**
 * The user and comment a message answers. Serializable because MyMessageBean holds it.
 */
public class MessageUserInfoBean implements Serializable {

    private String nickName;

    private String comContent;

    public String getNickName() {
        return nickName;
    }

    public String getComContent() {
        return comContent;
    }
}
