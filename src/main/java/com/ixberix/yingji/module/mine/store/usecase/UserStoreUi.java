/*
 * Receives a parsed favorites page from UserStoreNewPresenter; failures arrive through fail from
 * BaseUI.
 */
package com.ixberix.yingji.module.mine.store.usecase;

import com.ixberix.yingji.bean.UserStoreNewBean;
import com.ixberix.yingji.httpcommon.base.BaseUI;

public interface UserStoreUi extends BaseUI {
    void onFavorites(UserStoreNewBean userStoreNewBean);
}
