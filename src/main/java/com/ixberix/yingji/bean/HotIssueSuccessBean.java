/*
 * An empty type with no fields or methods, so an instance carries no data beyond its type.
 */
package com.ixberix.yingji.bean;

public class HotIssueSuccessBean {
}
