/*
 * Holds a media item's URL, picture URL, time and ref as strings, which Gson fills from the JSON
 * keys named in @SerializedName.
 */
package com.ixberix.yingji.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MediaBean implements Serializable {



    @SerializedName("url")
    private String mUrl = "";
    @SerializedName("picurl")
    private String mPicUrl;
    @SerializedName("time")
    private String mTime = "";
    @SerializedName("ref")
    private String mRef = "";

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getPicUrl() {
        // Both null and "" are stored back as "". After the first call the field is never null, so
        // getVideoCover in LiveHeaderBean can split it directly.
        if (TextUtils.isEmpty(mPicUrl)) mPicUrl = "";
        return mPicUrl;
    }

    public void setPicUrl(String picUrl) {
        mPicUrl = picUrl;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public String getRef() {
        return mRef;
    }

    public void setRef(String ref) {
        mRef = ref;
    }
}
