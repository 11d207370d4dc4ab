package com.ixberix.yingji.bean;

/**
 * A 12345 hotline request; CnHotApi.upLoadBegin sends its fields as the form. No caller builds
 * or reads one with fields, so none are declared.
 */
public class HotPhoneBean {
}
