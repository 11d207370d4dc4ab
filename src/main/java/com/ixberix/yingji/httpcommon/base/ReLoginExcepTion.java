/*
 * Unchecked error that transform raises when the server demands a new login.
 */
package com.ixberix.yingji.httpcommon.base;

/**
 * 功能描述： 用户token过期后的提示
 */
public class ReLoginExcepTion extends RuntimeException{
    public ReLoginExcepTion(String msg) {
        super(msg);
    }
}
