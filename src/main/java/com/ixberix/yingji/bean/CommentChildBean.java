/*
 * Groups a page of child replies: paging info, the reply list, and an integer read from the JSON
 * key switch.
 */
package com.ixberix.yingji.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CommentChildBean implements Serializable{

    private CommentPageBean page;

    private List<CommentBean> data;

    public List<CommentBean> getData() {
        return data;
    }

    public void setData(List<CommentBean> data) {
        this.data = data;
    }

    public CommentPageBean getPage() {
        return page;
    }

    public void setPage(CommentPageBean page) {
        this.page = page;
    }

    public int getmSwitch() {
        return mSwitch;
    }

    public void setmSwitch(int mSwitch) {
        this.mSwitch = mSwitch;
    }

    @SerializedName("switch")
    private int mSwitch;


}
