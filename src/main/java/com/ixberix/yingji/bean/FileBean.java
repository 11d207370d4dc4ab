/*
 * Declares a class with no fields or methods, so instances hold no state.
 */
package com.ixberix.yingji.bean;

public class FileBean {
}
