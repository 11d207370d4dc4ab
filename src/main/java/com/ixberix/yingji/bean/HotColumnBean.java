package com.ixberix.yingji.bean;

/**
 * A column (category) of the 12345 hotline, parsed from getColumn. No caller reads its fields,
 * so none are declared.
 */
public class HotColumnBean {
}
