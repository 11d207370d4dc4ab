/*
 * Turns view requests into network work. Account edits and the number check go through the model,
 * with JSON callbacks parsed into ResultBean<UserBean>. Sending and checking SMS codes run as use
 * cases on UseCaseHandler. The id returned when a code is sent is kept in mMessageId, so
 * getPhoneCode must succeed before validatePhoneCode can match a code. A passed check chains into
 * changePhoneNum, whose success stores the returned user as the application's current user and
 * tells the view to finish.
 */
package com.ixberix.yingji.module.mine.usercenter.bindphone;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.bean.ResultBean;
import com.ixberix.yingji.bean.UserBean;
import com.ixberix.yingji.module.mine.usercenter.usecase.CheckCode;
import com.ixberix.yingji.module.mine.usercenter.usecase.GetMessageCode;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import net.obvitra.common.UseCase;
import net.obvitra.common.UseCaseHandler;
import net.obvitra.common.http.JsonHttpCallBack;
import net.obvitra.common.util.ToastUtil;

import okhttp3.Call;

public class BindPhonePresenter implements BindPhoneContract.Presenter {
    private BindPhoneContract.View mView;
    private BindPhoneContract.Model model;
    /**
     * Message id of the last code sent; it is null until getPhoneCode first succeeds and is
     * replaced on each resend, so only the newest code's id is checked.
     */
    private String mMessageId;

    public BindPhonePresenter(BindPhoneContract.View mView, BindPhoneContract.Model model) {
        this.mView = mView;
        // The model is assigned only after this call, so bindPresenter must not start requests.
        this.mView.bindPresenter(this);
        this.model = model;
    }

    @Override
    public void changeNickName(String uid, String userId, String text) {
        model.changeNickName(uid, userId, text, new JsonHttpCallBack<ResultBean<UserBean>>("", false) {
            @Override
            public void onSuccess(Call call, ResultBean<UserBean> userBeanResultBean) {
                // Only result code 101 counts as success: the returned user replaces the current
                // user and the view is told; any other code toasts the server's message.
                if (userBeanResultBean.getCode() == 101) {
                    ProjectApplication.setCurrentUser(userBeanResultBean.getData());
                    mView.showUserInfo();
                } else {
                    ToastUtil.showToast(userBeanResultBean.getMsg());
                }
            }

            @Override
            public Type getType() {
                // Gson needs the anonymous TypeToken subclass to keep the generic
                // ResultBean<UserBean> type that erasure would otherwise lose.
                return new TypeToken<ResultBean<UserBean>>() {
                }.getType();
            }
        });
    }

    /**
     * Same success rule as changeNickName; this is the last step of the bind flow, reached from
     * validatePhoneCode.
     */
    @Override
    public void changePhoneNum(String uid, final String userId, final String phoneNum, String password) {
        model.changePhoneNum(uid, userId, phoneNum, password, new JsonHttpCallBack<ResultBean<UserBean>>("", false) {
            @Override
            public void onSuccess(Call call, ResultBean<UserBean> userBeanResultBean) {
                if (userBeanResultBean.getCode() == 101) {
                    ProjectApplication.setCurrentUser(userBeanResultBean.getData());
                    mView.showUserInfo();
                } else {
                    ToastUtil.showToast(userBeanResultBean.getMsg());
                }
            }

            @Override
            public Type getType() {
                return new TypeToken<ResultBean<UserBean>>() {
                }.getType();
            }
        });
    }

    @Override
    public void validatePhoneNum(final String userId, final String phoneNum) {
        model.validatePhoneNum(userId, phoneNum, new JsonHttpCallBack<ResultBean<UserBean>>("", false) {
            @Override
            public void onSuccess(Call call, ResultBean<UserBean> userBeanResultBean) {
                // The payload's isExist flag picks the view path: 1 means another account already
                // holds the number, and any other value goes on to sending a code. Result codes
                // other than 101 lead to no view call.
                if (userBeanResultBean.getCode() == 101) {
                    UserBean userBean = userBeanResultBean.getData();
                    if (userBean.getIsExist() == 1) {
                        mView.showValidateFalse(phoneNum, userBean.getNickName(), userId);
                    } else {
                        //继续往下走流程
                        mView.showPhoneNum(phoneNum, false, userId);
                    }
                }
            }

            @Override
            public Type getType() {
                return new TypeToken<ResultBean<UserBean>>() {
                }.getType();
            }
        });
    }

    @Override
    public void changePassword(String uid, final String userId, String currentText) {
        model.changePassword(uid, userId, currentText, new JsonHttpCallBack<ResultBean<UserBean>>("", false) {

            @Override
            public void onSuccess(Call call, ResultBean<UserBean> userBeanResultBean) {
                // On success the server's message is toasted after the view is told; on any other
                // code a fixed wrong-password message is shown instead of the server's.
                if (userBeanResultBean.getCode() == 101) {
                    ProjectApplication.setCurrentUser(userBeanResultBean.getData());
                    mView.showUserInfo();
                    ToastUtil.showToast(userBeanResultBean.getMsg());
                } else {//修改密码失败
                    ToastUtil.showToast("修改密码失败，密码输入错误");
                }
            }

            @Override
            public Type getType() {
                return new TypeToken<ResultBean<UserBean>>() {
                }.getType();
            }
        });
    }

    @Override
    public void getPhoneCode(String phoneNum) {
        // Runs GetMessageCode through the shared UseCaseHandler; the message id is stored before
        // the view is told, so a code check made after that callback sees it.
        UseCaseHandler.getInstance().execute(new GetMessageCode(), new GetMessageCode.RequestValues(phoneNum), new UseCase.UseCaseCallback<GetMessageCode.ResponseValues>() {
            @Override
            public void onSuccess(GetMessageCode.ResponseValues response) {
                mMessageId = response.getMessageId();
                mView.sendPhoneCodeSuccess();
            }

            @Override
            public void onError() {
                mView.sendPhoneCodeError();
            }
        });
    }

    @Override
    public void validatePhoneCode(final String uid, final String code, final String userId, final String phoneNum, final String password) {
        // Checks the entered code against the stored message id. On success the bind request is
        // sent with the same uid, userId, phone and password. On failure only a toast appears, and
        // the view stays as it is.
        UseCaseHandler.getInstance().execute(new CheckCode(), new CheckCode.RequestValues(mMessageId, code), new UseCase.UseCaseCallback<CheckCode.ResponseValues>() {
            @Override
            public void onSuccess(CheckCode.ResponseValues response) {
                ToastUtil.showToast("验证成功！");
                changePhoneNum(uid, userId, phoneNum, password);
            }

            @Override
            public void onError() {
                ToastUtil.showToast("验证失败！");
            }
        });
    }
}
