/*
 * Wraps a list of SubClassBean items behind a getter and setter; the list is null until setList
 * runs.
 */
package com.ixberix.yingji.bean;

import java.util.List;

public class SubscriptionClassListBean{

    private List<SubClassBean> mList;

    public List<SubClassBean> getList() {
        return mList;
    }

    public void setList(List<SubClassBean> mList) {
        this.mList = mList;
    }
}
