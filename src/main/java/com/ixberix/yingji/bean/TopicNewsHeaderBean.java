package com.ixberix.yingji.bean;

/**
 * Header row of one class (section) of a topic page: the class id and name, and the index of this
 * row in the page list.
 */
public class TopicNewsHeaderBean {

    private String id;

    private String name;

    private int position;

    public TopicNewsHeaderBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
