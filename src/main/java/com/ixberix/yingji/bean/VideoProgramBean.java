/*
 * Holds one programme entry read by Gson from olmStart, olmEnd and olmName, all stored as raw
 * strings.
 */
package com.ixberix.yingji.bean;

import com.google.gson.annotations.SerializedName;

public class VideoProgramBean {

    /**
     * Start and end stay text; a caller that sorts or compares by time must parse them and deal
     * with null or badly formed values.
     */
    @SerializedName("olmStart")
    private String mOlmStart;
    @SerializedName("olmEnd")
    private String mOlmEnd;
    @SerializedName("olmName")
    private String mOlmName;

    public String getOlmStart() {
        return mOlmStart;
    }

    public void setOlmStart(String mOlmStart) {
        this.mOlmStart = mOlmStart;
    }

    public String getOlmEnd() {
        return mOlmEnd;
    }

    public void setOlmEnd(String mOlmEnd) {
        this.mOlmEnd = mOlmEnd;
    }

    public String getOlmName() {
        return mOlmName;
    }

    public void setOlmName(String mOlmName) {
        this.mOlmName = mOlmName;
    }
}
