/*
 * Declares the three roles of the bind-phone screen: the view the presenter reports to, the
 * presenter the activity calls, and the model that sends the account requests.
 */
package com.ixberix.yingji.module.mine.usercenter.bindphone;

import net.obvitra.common.http.HttpCallBack;

public interface BindPhoneContract {
    /**
     * Callbacks the presenter makes as requests finish; showPhoneNum and showValidateFalse are the
     * two outcomes of a number check.
     */
    interface View {
        void showPhoneNum(String phoneNum, boolean hasPwd, String userId);
        void showUserInfo();
        void showValidateFalse(String phoneNum, String nickName, String userId);
        void sendPhoneCodeSuccess();
        void sendPhoneCodeError();
        void bindPresenter(Presenter presenter);
    }

    /**
     * getPhoneCode and validatePhoneCode have no model method; the presenter runs them as use
     * cases instead.
     */
    interface Presenter {
        //修改昵称
        void changeNickName(String uid, String userId, String name);

        //更改手机号码
        void changePhoneNum(String uid, String userId, String phoneNum, String password);

        //验证手机号码
        void validatePhoneNum(String userId, String phoneNum);

        //修改密码
        void changePassword(String uid, String userId, String currentText);

        //获取验证码
        void getPhoneCode(String phoneNum);

        //验证验证码
        void validatePhoneCode(String uid, String code, String userId, String phoneNum, String password);
    }

    interface Model {
        //修改昵称
        void changeNickName(String uid, String userId, String con, HttpCallBack callBack);

        //更改手机
        void changePhoneNum(String uid, String userId, String phoneNum, String password, HttpCallBack callBack);

        //验证手机
        void validatePhoneNum(String userId, String phoneNum, HttpCallBack callBack);

        //修改用户密码
        void changePassword(String uid, String userId, String password, HttpCallBack callBack);
    }
}
