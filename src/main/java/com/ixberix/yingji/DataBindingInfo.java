/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixberix.yingji;

public class DataBindingInfo {

}
