/*
 * Holds one radio channel: a numeric id, name, channel label, picture URL, the Android stream URL,
 * and the names of the current and next programs, all behind plain getters and setters. It is
 * Serializable with no explicit serialVersionUID, so the JVM derives one from the class shape, and
 * adding or changing fields makes earlier serialized copies unreadable.
 */
package com.ixberix.yingji.bean;

import java.io.Serializable;

public class RadioChannelBean implements Serializable{
    private int id;
    private String radioName;
    private String radioChannel;
    private String radioPicurl;
    private String radioUrlForandroid;
    private String nowPlayingName;
    private String nextPlayingName;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRadioName() {
        return radioName;
    }

    public void setRadioName(String radioName) {
        this.radioName = radioName;
    }

    public String getRadioChannel() {
        return radioChannel;
    }

    public void setRadioChannel(String radioChannel) {
        this.radioChannel = radioChannel;
    }

    public String getRadioPicurl() {
        return radioPicurl;
    }

    public void setRadioPicurl(String radioPicurl) {
        this.radioPicurl = radioPicurl;
    }

    public String getRadioUrlForandroid() {
        return radioUrlForandroid;
    }

    public void setRadioUrlForandroid(String radioUrlForandroid) {
        this.radioUrlForandroid = radioUrlForandroid;
    }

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
}
