/*
 * Event carrying a city id that is fixed at construction and read through getId.
 */
package com.ixberix.yingji.eventbus;

public class CityNewsEvent {
    private String id;


    public CityNewsEvent(String id) {
        this.id  = id;
    }


    public String getId() {
        return id;
    }
}
