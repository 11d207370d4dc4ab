/*
 * Serializable record of an APK version check: force flag, description, package size, download URL
 * and version, all held as plain strings with no parsing or comparison.
 */
package com.ixberix.yingji.bean;

import java.io.Serializable;

/*检测APK版本相关返回类*/
public class VersionBean implements Serializable {
    /**
     * Stored as a string, not an int. A check against "1" must use string equality, and it may be
     * null if the value is absent.
     */
    private String mustupdate; //0:不强制更新  1：强制更新
    private String describeinfo; //版本的描述
    private String updatesize; //apk更新包大小
    private String updateurl; //版本更新地址
    /**
     * The version is kept as raw text, so comparing versions is left to the caller.
     */
    private String version; //版本号

    public String getMustupdate() {
        return mustupdate;
    }

    public void setMustupdate(String mustupdate) {
        this.mustupdate = mustupdate;
    }

    public String getDescribeinfo() {
        return describeinfo;
    }

    public void setDescribeinfo(String describeinfo) {
        this.describeinfo = describeinfo;
    }

    public String getUpdatesize() {
        return updatesize;
    }

    public void setUpdatesize(String updatesize) {
        this.updatesize = updatesize;
    }

    public String getUpdateurl() {
        return updateurl;
    }

    public void setUpdateurl(String updateurl) {
        this.updateurl = updateurl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
