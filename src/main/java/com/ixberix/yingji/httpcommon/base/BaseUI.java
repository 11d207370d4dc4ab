/*
 * Minimum view contract: presenters report a failure as a text message.
 */
package com.ixberix.yingji.httpcommon.base;

/**
 * @Description: UI基础面
 */
public interface BaseUI {
    void fail(String error);
}
