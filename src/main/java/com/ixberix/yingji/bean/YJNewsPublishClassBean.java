package com.ixberix.yingji.bean;

import java.util.List;

/**
 * A YJ catalog group with its articles under "data". type is set by the app to pick the list
 * delegate (2 block, 3 header followed by its items).
 */
public class YJNewsPublishClassBean {

    private String catalogId;

    private String catalogName;

    private int type;

    private List<YJRecommendFirstBean> data;

    public String getCatalogId() {
        return catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<YJRecommendFirstBean> getData() {
        return data;
    }
}
