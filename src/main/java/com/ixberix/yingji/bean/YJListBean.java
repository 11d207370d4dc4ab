package com.ixberix.yingji.bean;

import java.io.Serializable;

/**
 * Item of a YJ content list. It is put whole into Intent extras ("newsListBean"), so it is
 * Serializable. Gson keys are the field names; showPic is not sent by the server, the app sets it.
 */
public class YJListBean implements Serializable {

    private int id;

    private String title;

    private String summary;

    private String link;

    private String logoFile;

    private String source;

    private String sourceAvatar;

    private String publishDate;

    private int catalogID;

    private String catalogName;

    private String catalogLink;

    /**
     * True shows the catalog (name, logo, link) instead of the item itself.
     */
    private boolean showPic;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLogoFile() {
        return logoFile;
    }

    public String getSource() {
        return source;
    }

    public String getSourceAvatar() {
        return sourceAvatar;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public int getCatalogID() {
        return catalogID;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public String getCatalogLink() {
        return catalogLink;
    }

    public boolean isShowPic() {
        return showPic;
    }

    public void setShowPic(boolean showPic) {
        this.showPic = showPic;
    }
}
