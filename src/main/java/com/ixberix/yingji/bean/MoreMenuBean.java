/*
 * Wraps a list of MenuInfoBean together with an expanded flag. It is Serializable.
 */
package com.ixberix.yingji.bean;

import java.io.Serializable;
import java.util.List;

public class MoreMenuBean implements Serializable {
    public List<MenuInfoBean> getInfoBean() {
        return mInfoBean;
    }

    public void setInfoBean(List<MenuInfoBean> infoBean) {
        mInfoBean = infoBean;
    }


    public boolean isExpand() {
        return mIsExpand;
    }

    public void setExpand(boolean expand) {
        mIsExpand = expand;
    }

    /**
     * The flag is false until setExpand is called. The list stays null until set.
     */
    private boolean mIsExpand;
    private List<MenuInfoBean> mInfoBean;
}
