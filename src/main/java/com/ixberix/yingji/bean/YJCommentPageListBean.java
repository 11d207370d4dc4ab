/*
 * Wraps one page of comments in the data list, which stays null until it is set or parsed.
 */
package com.ixberix.yingji.bean;

import java.io.Serializable;
import java.util.List;

public class YJCommentPageListBean implements Serializable{
    List<YJCommentBean> data;

    public List<YJCommentBean> getData() {
        return data;
    }

    public void setData(List<YJCommentBean> data) {
        this.data = data;
    }
}
