/*
 * Carries out the user-info actions. Each change method builds a JSON callback and hands it to the
 * Model; on response code 101 it stores the returned user as the current user and asks the View to
 * refresh. validatePhoneNum instead picks between two View states, depending on whether the number
 * is already bound. Phone rebinding runs through two use cases: getPhoneCode stores the message id
 * for the SMS request, then validatePhoneCode checks the entered code against that id and, if it
 * passes, calls changePhoneNum with the current user's uid.
 */
package com.ixberix.yingji.module.mine.usercenter.userinfo;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.bean.ResultBean;
import com.ixberix.yingji.bean.UserBean;
import com.ixberix.yingji.module.mine.usercenter.usecase.CheckCode;
import com.ixberix.yingji.module.mine.usercenter.usecase.GetMessageCode;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import net.obvitra.common.UseCase;
import net.obvitra.common.UseCaseHandler;
import net.obvitra.common.http.HttpCallBack;
import net.obvitra.common.http.JsonHttpCallBack;
import net.obvitra.common.util.ToastUtil;

import okhttp3.Call;

public class UserInfoPresenter implements UserInfoContract.Presenter{

    private UserInfoContract.View mView;

    /**
     * Holds the message id from the last successful getPhoneCode. It stays null until then, and
     * validatePhoneCode sends whatever it holds.
     */
    private String mMessageId;

    private UserInfoContract.Model model;

    public UserInfoPresenter(UserInfoContract.View view, UserInfoContract.Model model) {
        this.mView = view;
        // This runs before model is assigned, so the View must not start a request from inside
        // bindPresenter.
        mView.bindPresenter(this);

        this.model = model;
    }


    @Override
    public void changeNickName(String userId, String nickName, String key) {
        HttpCallBack callBack = new JsonHttpCallBack<ResultBean<UserBean>>("", false){

            @Override
            public Type getType() {
                // The anonymous TypeToken subclass keeps the full generic type, which a plain
                // class literal would lose to erasure, so the nested UserBean data can be parsed.
                return new TypeToken<ResultBean<UserBean>>(){}.getType();
            }

            @Override
            public void onSuccess(Call call, ResultBean<UserBean> uResultBean) {
                // Only a response with code 101 replaces the current user.
                if (uResultBean.getCode() == 101){
                    ProjectApplication.setCurrentUser(uResultBean.getData());
                    mView.showUserInfo();
                }else {
                    ToastUtil.showToast(uResultBean.getMsg());
                }
            }
        };

        model.changeNickName(userId, nickName, key, callBack);
    }

    @Override
    public void changePhoneNum(String uid, String userId, String phoneNum, String bindingPwd) {
        HttpCallBack callBack = new JsonHttpCallBack<ResultBean<UserBean>>("", false){

            @Override
            public Type getType() {
                return new TypeToken<ResultBean<UserBean>>(){}.getType();
            }

            @Override
            public void onSuccess(Call call, ResultBean<UserBean> uResultBean) {
                if (uResultBean.getCode() == 101){
                    ProjectApplication.setCurrentUser(uResultBean.getData());
                    mView.showUserInfo();
                }else {
                    ToastUtil.showToast(uResultBean.getMsg());
                }

            }
        };

        model.changePhoneNum(uid, userId, phoneNum, bindingPwd, callBack);
    }

    @Override
    public void validatePhoneNum(final String userId, final String phoneNum) {

        HttpCallBack callBack = new JsonHttpCallBack<ResultBean<UserBean>>("", false){

            @Override
            public Type getType() {
                return new TypeToken<ResultBean<UserBean>>(){}.getType();
            }

            @Override
            public void onSuccess(Call call, ResultBean<UserBean> uResultBean) {
                if (uResultBean.getCode() == 101){
                    UserBean bean = uResultBean.getData();
                    //判断手机号是否已经绑定
                    if (bean.getIsExist() == 1){
                        // For a number that is already bound, this passes the current user's id
                        // rather than the userId argument, together with the nickname returned by
                        // the lookup.
                        mView.showValidateFalse(phoneNum, bean.getNickName(), ProjectApplication.getCurrentUser().getUserId());
                    }else {
                        // Passes false as isBing, because the lookup reported the number as free.
                        mView.showPhoneNum(phoneNum, false, userId);
                    }
                }
            }
        };

        model.validatePhoneNum(userId, phoneNum, callBack);
    }

    @Override
    public void changePassword(String userId, final String oldPwd, final String newPwd) {
        HttpCallBack callBack = new JsonHttpCallBack<ResultBean<UserBean>>("", false){

            @Override
            public Type getType() {
                return new TypeToken<ResultBean<UserBean>>(){}.getType();
            }

            @Override
            public void onSuccess(Call call, ResultBean<UserBean> uResultBean) {
                if (uResultBean.getCode() == 101){
                    ProjectApplication.setCurrentUser(uResultBean.getData());
                    mView.showUserInfo();
                    // On success the server message is shown after the View refresh.
                    ToastUtil.showToast(uResultBean.getMsg());
                }else {
                    // Every non-101 code is reported as a wrong old password, whatever message the
                    // server sent.
                    ToastUtil.showToast("修改密码失败，密码输入错误");
                }
            }
        };

        model.changePassword(userId, oldPwd, newPwd, callBack);
    }

    @Override
    public void getPhoneCode(String phoneNum) {
        UseCaseHandler.getInstance().execute(new GetMessageCode(), new GetMessageCode.RequestValues(phoneNum), new UseCase.UseCaseCallback<GetMessageCode.ResponseValues>() {
            @Override
            public void onSuccess(GetMessageCode.ResponseValues responseValues) {
                // Kept for the later validatePhoneCode call, which sends it along with the entered
                // code.
                mMessageId = responseValues.getMessageId();
                ToastUtil.showToast("获取验证码成功");
            }

            @Override
            public void onError() {
                ToastUtil.showToast("获取验证码失败！");
            }
        });
    }

    @Override
    public void validatePhoneCode(String code, final String userId, final String phoneNum, final String bindingPwd) {

        UseCaseHandler.getInstance().execute(new CheckCode(), new CheckCode.RequestValues(mMessageId, code), new UseCase.UseCaseCallback<CheckCode.ResponseValues>() {
            @Override
            public void onSuccess(CheckCode.ResponseValues responseValues) {
                ToastUtil.showToast("验证成功！");

                // The rebind request goes out only after the code passes, using the current user's
                // uid rather than an argument.
                changePhoneNum(ProjectApplication.getCurrentUser().getUid(), userId, phoneNum, bindingPwd);

            }

            @Override
            public void onError() {
                ToastUtil.showToast("验证失败！");
            }
        });
    }
}
