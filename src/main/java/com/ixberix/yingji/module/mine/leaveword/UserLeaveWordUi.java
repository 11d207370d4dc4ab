/*
 * Lets the presenter hand one loaded page of messages to the screen.
 */
package com.ixberix.yingji.module.mine.leaveword;

import com.ixberix.yingji.bean.InformListBean;
import com.ixberix.yingji.httpcommon.base.BaseUI;

public interface UserLeaveWordUi extends BaseUI {
    void onLeaveWord(InformListBean informListBean);
}
