package com.ixberix.yingji.bean;

/**
 * A lower level of the hotline division picker: oid is the id sent to fetch its children.
 */
public class DivisionParentBean {

    private String oid;

    private String name;

    public String getOid() {
        return oid;
    }

    public String getName() {
        return name;
    }
}
