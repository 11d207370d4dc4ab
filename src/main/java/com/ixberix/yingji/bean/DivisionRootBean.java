package com.ixberix.yingji.bean;

/**
 * Top level of the hotline division picker: tid is the id sent to fetch its children.
 */
public class DivisionRootBean {

    private String tid;

    private String name;

    public String getTid() {
        return tid;
    }

    public String getName() {
        return name;
    }
}
