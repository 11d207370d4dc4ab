/*
 * Wraps a list of CountyBean in one Serializable object and keeps the caller's list reference
 * rather than a copy.
 */
package com.ixberix.yingji.bean;

import java.io.Serializable;
import java.util.List;

public class CountyListBean implements Serializable {

    private List<CountyBean> countyBeanList;

    public CountyListBean(List<CountyBean> countyBeanList) {
        this.countyBeanList = countyBeanList;
    }

    public List<CountyBean> getCountyBeanList() {
        return countyBeanList;
    }
}
