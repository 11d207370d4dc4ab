/*
 * Plain event holding a city id and name, both null until assigned.
 */
package com.ixberix.yingji.eventbus;

public class CityChangeEvent {

    public String id;
    public String name;
}
