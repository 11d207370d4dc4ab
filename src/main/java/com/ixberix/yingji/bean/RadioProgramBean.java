/*
 * Holds one radio schedule slot as three strings: start, end and name. The times are kept exactly
 * as given, with no parsing and no check that start comes before end.
 */
package com.ixberix.yingji.bean;

public class RadioProgramBean {
    private String ramStart;    //开始时间
    private String ramEnd;      //结束时间
    private String ramName;     //节目名称

    public String getRamStart() {
        return ramStart;
    }

    public void setRamStart(String ramStart) {
        this.ramStart = ramStart;
    }

    public String getRamEnd() {
        return ramEnd;
    }

    public void setRamEnd(String ramEnd) {
        this.ramEnd = ramEnd;
    }

    public String getRamName() {
        return ramName;
    }

    public void setRamName(String ramName) {
        this.ramName = ramName;
    }
}
