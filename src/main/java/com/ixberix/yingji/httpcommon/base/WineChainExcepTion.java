/*
 * Checked error that carries the server's message for every other non-success reply.
 */
package com.ixberix.yingji.httpcommon.base;

/**
 * @Description: 自定义异常
 */
public class WineChainExcepTion extends Exception {

    public WineChainExcepTion(String msg) {
        super(msg);
    }

}
