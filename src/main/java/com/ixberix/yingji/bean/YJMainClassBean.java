/*
 * Groups the categories into three lists for home, government and emergency. TYPE lets Gson parse
 * one JSON object straight into this class.
 */
package com.ixberix.yingji.bean;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class YJMainClassBean {

    public final static Type TYPE = new TypeToken<YJMainClassBean>() {
    }.getType();

    /**
     * Package-private with no initializer, so a missing key leaves the list null and callers must
     * check before iterating.
     */
    List<YjClassBean> dataHome;
    List<YjClassBean> dataGovernment;
    List<YjClassBean> dataEmergency;

    public List<YjClassBean> getDataHome() {
        return dataHome;
    }

    public void setDataHome(List<YjClassBean> dataHome) {
        this.dataHome = dataHome;
    }

    public List<YjClassBean> getDataGovernment() {
        return dataGovernment;
    }

    public void setDataGovernment(List<YjClassBean> dataGovernment) {
        this.dataGovernment = dataGovernment;
    }

    public List<YjClassBean> getDataEmergency() {
        return dataEmergency;
    }

    public void setDataEmergency(List<YjClassBean> dataEmergency) {
        this.dataEmergency = dataEmergency;
    }
}
