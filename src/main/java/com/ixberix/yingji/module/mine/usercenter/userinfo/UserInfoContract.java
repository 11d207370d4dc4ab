/*
 * Defines the three roles of the user-info screen. The View shows results. The Presenter takes
 * user actions. The Model sends the requests and hands each reply to an HttpCallBack that the
 * caller supplies. Most Presenter methods mirror a Model method without the callback, and the View
 * receives its Presenter through bindPresenter.
 */
package com.ixberix.yingji.module.mine.usercenter.userinfo;

import net.obvitra.common.http.HttpCallBack;

public interface UserInfoContract {

    interface View{

        void bindPresenter(Presenter presenter);

        //显示信息修改成功
        void showUserInfo();

        //手机号已被使用
        void showValidateFalse(String phoneNum, String nickName, String userId);

        void showPhoneNum(String phoneNum, boolean isBing, String userId);


    }

    interface Presenter{

        void changeNickName(String userId, String nickName, String key);

        void changePhoneNum(String uid, String userId, String phoneNum, String bindingPwd);

        void validatePhoneNum(String userId, String phoneNum);

        void changePassword(String userId, final String oldPwd, final String newPwd);

        void getPhoneCode(String phoneNum);

        /**
         * In the shown implementation this checks the code against the message id that the last
         * getPhoneCode call stored, so getPhoneCode has to run first.
         */
        void validatePhoneCode(String code, String userId, String phoneNum, String bindingPwd);

    }

    interface Model{

        void validatePhoneNum(String userId, String phoneNum, HttpCallBack callBack);

        void changePhoneNum(String uid, String userId, String phoneNum, String bindingPwd, HttpCallBack callBack);

        void changeNickName(String userId, String nickName, String key, HttpCallBack callBack);

        void changePassword(String userId, final String oldPwd, final String newPwd, HttpCallBack callBack);

    }

}
