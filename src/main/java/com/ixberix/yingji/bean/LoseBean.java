package com.ixberix.yingji.bean;

/**
 * A reason offered in the "not interested" popup: its label, the id sent to the server, and
 * whether the user ticked it.
 */
public class LoseBean {

    private String name;

    private String id;

    private boolean select;

    public LoseBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
