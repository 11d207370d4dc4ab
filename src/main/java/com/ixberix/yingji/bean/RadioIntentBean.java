/*
 * A mutable carrier of four strings about a radio: path, channel, radioPicurl and radioName. Each
 * field is null until its setter is called, and nothing is validated, so readers must handle
 * missing values.
 */
package com.ixberix.yingji.bean;

/**
 * What the radio notification puts back into the Intent that reopens the playing radio.
 */
public class RadioIntentBean {

    private String path;

    private String channel;

    private String radioPicurl;

    private String radioName;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getRadioPicurl() {
        return radioPicurl;
    }

    public void setRadioPicurl(String radioPicurl) {
        this.radioPicurl = radioPicurl;
    }

    public String getRadioName() {
        return radioName;
    }

    public void setRadioName(String radioName) {
        this.radioName = radioName;
    }
}
