/*
 * Holds one int constant, _all, set to zero.
 */
package com.ixberix.yingji;

public class BR {
    public static final int _all = 0;
}
