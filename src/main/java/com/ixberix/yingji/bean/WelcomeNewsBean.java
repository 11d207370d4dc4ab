/*
 * Extends NewsListBean with a welcome picture URL and a playExpire integer read by Gson. LIST_TYPE
 * carries the generic type Gson needs to parse a JSON array into a List of this class.
 */
package com.ixberix.yingji.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 欢迎页显示的新闻实体类
 * 继承NewsListBean
 */
public class WelcomeNewsBean extends NewsListBean implements Serializable {
    /**
     * Static and transient, so neither Gson nor Java serialization writes it as instance data.
     */
    @Expose
    public final static transient Type LIST_TYPE = new TypeToken<List<WelcomeNewsBean>>() {
    }.getType();
    @SerializedName("welcomePicurl")
    private String welcomePicurl;

    /**
     * An int, so it stays 0 when playExpire is absent from the JSON.
     */
    @SerializedName("playExpire")
    private int playExpire;

    public String getWelcomePicurl() {
        return welcomePicurl;
    }

    public void setWelcomePicurl(String welcomePicurl) {
        this.welcomePicurl = welcomePicurl;
    }

    public int getPlayExpire() {
        return playExpire;
    }

    public void setPlayExpire(int playExpire) {
        this.playExpire = playExpire;
    }
}
