/*
 * Carries a VR video entry parsed by Gson: a rate string, a MediaBean for the video, a time
 * difference and a play-time string. Getters exist for the rate, the video and the time
 * difference; only the video has a setter.
 */
package com.ixberix.yingji.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewsVRVideoBean implements Serializable {

    @SerializedName("rate")
    private String mRate;
    @SerializedName("newsVideourl")
    private MediaBean mUrl;
    @SerializedName("timedifference")
    private String mTimeDifference;
    @SerializedName("videoplaytime")
    private String mVideoPlayTime;

    public String getRate() {
        return mRate;
    }


    /**
     * Never null: while the field is null, each call returns a new empty MediaBean without storing
     * it.
     */
    public MediaBean getUrl() {
        return mUrl == null ? new MediaBean() : mUrl;
    }

    public void setUrl(MediaBean mUrl) {
        this.mUrl = mUrl;
    }

    public String getTimeDifference() {
        return mTimeDifference;
    }
}
