/*
 * Callback for a successful cancellation request; errors arrive through fail.
 */
package com.ixberix.yingji.module.mine.usercenter;

import com.ixberix.yingji.httpcommon.base.BaseUI;

interface CancelUserUi extends BaseUI {
    void onCancelUser();
}
