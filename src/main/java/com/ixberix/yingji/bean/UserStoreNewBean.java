/*
 * A read-only model of one favorites page. total counts every favorite on the server, while data
 * holds only this page's DataBean items, each with an id, name, logo, adder, add time and a link.
 */
package com.ixberix.yingji.bean;

import java.util.List;

/**
 * One page of the user's favorites: the items and the total count on the server.
 */
public class UserStoreNewBean {

    private int total;

    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One favorite; every field is a plain value with no setter, and addTime is kept as the string
     * received.
     */
    public static class DataBean {

        private int id;

        private String name;

        private String logoFile;

        private String addTime;

        private String addUser;

        private String jsonLink;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogoFile() {
            return logoFile;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getAddUser() {
            return addUser;
        }

        public String getJsonLink() {
            return jsonLink;
        }
    }
}
