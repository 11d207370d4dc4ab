/*
 * Holds one menu entry as three strings: a name, a logo picture URL and a wap URL. Lists of these
 * entries are carried by MineDataBean and MoreMenuBean. It is Serializable.
 */
package com.ixberix.yingji.bean;

import java.io.Serializable;

public class MenuInfoBean implements Serializable {
    private String wbtName;
    private String wbtLogopicurl;
    private  String wbtWapurl;

    public String getWbtName() {
        return wbtName;
    }
    public void setWbtName(String wbtName) {
        this.wbtName = wbtName;
    }

    public String getWbtLogopicurl() {
        return wbtLogopicurl;
    }
    public void setWbtLogopicurl(String wbtLogopicurl) {
        this.wbtLogopicurl = wbtLogopicurl;
    }

    public String getWbtWapurl() {
        return wbtWapurl;
    }

    public void setWbtWapurl(String wbtWapurl) {
        this.wbtWapurl = wbtWapurl;
    }
}
