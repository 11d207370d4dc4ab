/*
 * Callback for FeenBackPresenter; errors come through fail from BaseUI.
 */
package com.ixberix.yingji.module.mine.usercenter;

import com.ixberix.yingji.httpcommon.base.BaseUI;

interface FeenBackUi extends BaseUI {
    void onSuccess();
}
