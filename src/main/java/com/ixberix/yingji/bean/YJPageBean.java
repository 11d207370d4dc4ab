package com.ixberix.yingji.bean;

import java.util.List;

/**
 * One page of a YJ list: the items are under "data".
 */
public class YJPageBean {

    private List<YJListBean> data;

    public List<YJListBean> getData() {
        return data;
    }
}
