/*
 * Serializable record of an app update: id, platform, version name, description, download URL,
 * package size, creation time, and an int force flag that isForeUpdate turns into a boolean.
 */
package com.ixberix.yingji.bean;

import java.io.Serializable;

public class UpdateBean implements Serializable {

    private int id;   //ID
    private String uptPlatform;   //App平台
    private String uptVersion;   //版本名称
    private String uptDescribe;   //版本描述
    private String uptUrl;   //下载地址
    /**
     * Size is kept as text, as supplied, and no parsing happens here.
     */
    private String uptSize;   //安装包大小
    private String createtime;   //更新时间
    /**
     * Defaults to 0, meaning not forced, when no value is supplied.
     */
    private int isforce = 0;   //强制更新

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUptPlatform() {
        return uptPlatform;
    }

    public void setUptPlatform(String uptPlatform) {
        this.uptPlatform = uptPlatform;
    }

    public String getUptVersion() {
        return uptVersion;
    }

    public void setUptVersion(String uptVersion) {
        this.uptVersion = uptVersion;
    }

    public String getUptDescribe() {
        return uptDescribe;
    }

    public void setUptDescribe(String uptDescribe) {
        this.uptDescribe = uptDescribe;
    }

    public String getUptUrl() {
        return uptUrl;
    }

    public void setUptUrl(String uptUrl) {
        this.uptUrl = uptUrl;
    }

    public String getUptSize() {
        return uptSize;
    }

    public void setUptSize(String uptSize) {
        this.uptSize = uptSize;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getIsforce() {
        return isforce;
    }
    /**
     * Only 1 means a forced update, so 0 or any other value gives false.
     */
    public boolean isForeUpdate() {
        return isforce  == 1;
    }

    public void setIsforce(int isforce) {
        this.isforce = isforce;
    }
}
