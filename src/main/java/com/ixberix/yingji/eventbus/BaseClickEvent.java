/*
 * Generic click event holding a resource id, a payload of type T and a list position; subclasses
 * fix T.
 */
package com.ixberix.yingji.eventbus;

public class BaseClickEvent<T> {
    public int  resId;
    public T    object;

    public int  position;

    public BaseClickEvent(int resId, T object, int position)
    {
        this.resId = resId;
        this.object = object;
        this.position = position;
    }

}
