package com.ixberix.yingji.bean;

import java.io.Serializable;

/**
 * Paging info of a reply page; count is the total number of replies. Serializable because the
 * comment beans that hold it are.
 */
public class CommentPageBean implements Serializable {

    private int count;

    public int getCount() {
        return count;
    }
}
