/*
 * Serializable record for one live channel: numeric id, name, picture, separate stream URLs for
 * Android and iPhone, icon, a string onlineDar, and the names of the current and next programmes.
 * It has no logic beyond getters and setters.
 */
package com.ixberix.yingji.bean;

import java.io.Serializable;

/**
 * 直播列表
 */
public class TVBean implements Serializable{


    private int id;
    private String onlineName;
    private String onlinePicurl;
    /**
     * The Android and iPhone stream URLs are stored separately, so a caller picks the one for its
     * platform.
     */
    private String onlineUrlForandroid;
    private String onlineUrlForiphone;
    private String onlineIcon;
    private String onlineDar;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOnlineName() {
        return onlineName;
    }

    public void setOnlineName(String onlineName) {
        this.onlineName = onlineName;
    }

    public String getOnlinePicurl() {
        return onlinePicurl;
    }

    public void setOnlinePicurl(String onlinePicurl) {
        this.onlinePicurl = onlinePicurl;
    }

    public String getOnlineUrlForandroid() {
        return onlineUrlForandroid;
    }

    public void setOnlineUrlForandroid(String onlineUrlForandroid) {
        this.onlineUrlForandroid = onlineUrlForandroid;
    }

    public String getOnlineUrlForiphone() {
        return onlineUrlForiphone;
    }

    public void setOnlineUrlForiphone(String onlineUrlForiphone) {
        this.onlineUrlForiphone = onlineUrlForiphone;
    }

    /**
     * Reads nowPlayingName, which is declared after the accessors. Field order in the class has no
     * effect in Java.
     */
    public String getNowPlayingName() {
        return nowPlayingName;
    }

    public void setNowPlayingName(String nowPlayingName) {
        this.nowPlayingName = nowPlayingName;
    }

    public String getNextPlayingName() {
        return nextPlayingName;
    }

    public void setNextPlayingName(String nextPlayingName) {
        this.nextPlayingName = nextPlayingName;
    }

    public String getOnlineIcon() {
        return onlineIcon;
    }

    public void setOnlineIcon(String onlineIcon) {
        this.onlineIcon = onlineIcon;
    }

    public String getOnlineDar() {
        return onlineDar;
    }

    public void setOnlineDar(String onlineDar) {
        this.onlineDar = onlineDar;
    }

    /**
     * These two fields sit below the methods but are ordinary instance fields like the ones above.
     */
    private String nowPlayingName;
    private String nextPlayingName;


}
