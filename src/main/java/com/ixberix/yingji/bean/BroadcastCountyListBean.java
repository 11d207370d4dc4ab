/*
 * Wraps a list of BroadcastCountyBean in one Serializable object. The constructor keeps the
 * caller's list reference, so later changes to that list show through getCountyBeanList.
 */
package com.ixberix.yingji.bean;

import java.io.Serializable;
import java.util.List;

public class BroadcastCountyListBean implements Serializable {

    private List<BroadcastCountyBean> countyBeanList;

    public BroadcastCountyListBean(List<BroadcastCountyBean> countyBeanList) {
        this.countyBeanList = countyBeanList;
    }

    public List<BroadcastCountyBean> getCountyBeanList() {
        return countyBeanList;
    }
}
