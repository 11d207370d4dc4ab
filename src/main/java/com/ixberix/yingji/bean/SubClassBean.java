package com.ixberix.yingji.bean;

import java.io.Serializable;

/**
 * An area (category) of media accounts from the CmsTop area list. Serializable: it is passed as
 * the "subscriptionBean" extra. select marks the category shown.
 */
public class SubClassBean implements Serializable {

    private int id;

    private String subclassName;

    private String imageUrl;

    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSubclassName() {
        return subclassName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
