/*
 * Stores the given view and model and registers itself with the view during construction; it has
 * no other behaviour.
 */
package com.ixberix.yingji.module.mine.usercenter.setting;

public class SettingPresenter implements SettingContract.Presenter {

    private SettingContract.View mView;
    private SettingContract.Model model;
    private String mMessageId;

    public SettingPresenter(SettingContract.View view, SettingContract.Model model) {
        mView = view;
        mView.bindPresenter(this);
        this.model = model;
    }


}
