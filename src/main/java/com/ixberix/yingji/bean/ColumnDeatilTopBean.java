package com.ixberix.yingji.bean;

/**
 * Header row of a column's video list: the column's name and picture.
 */
public class ColumnDeatilTopBean {

    private String name;

    private String imageUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
