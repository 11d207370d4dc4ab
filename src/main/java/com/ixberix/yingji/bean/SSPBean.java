/*
 * Declares an empty type with no fields or methods.
 */
package com.ixberix.yingji.bean;

public class SSPBean{

}
