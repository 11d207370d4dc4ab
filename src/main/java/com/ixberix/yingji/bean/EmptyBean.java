/*
 * Declares a class with no fields or methods, so instances carry no data.
 */
package com.ixberix.yingji.bean;

public class EmptyBean {
}
