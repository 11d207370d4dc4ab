/*
 * Groups the Model, View and Presenter roles; only View declares a method.
 */
package com.ixberix.yingji.module.mine.usercenter.setting;

public interface SettingContract {

    interface Model {}

    interface View {
        void bindPresenter(SettingContract.Presenter presenter);
    }

    interface Presenter {}
}
