package com.ixberix.yingji.eventbus;

/**
 * <p><b>File：</b>LoginEvent.java</p>
 * <p><b>Description: </b>用于网页的登陆显示，其它登录不需要，因为调用Gas回调即可</p>
 */
public class LoginEvent {
}
