/*
 * Loads a user's message list into a view through MessageModel, pages it with an Indicator, and
 * sends replies. The constructor binds this presenter to the view. refreshData and requestList
 * reset the indicator and fetch the first page, loadMore fetches from the indicator's current
 * index, and replySomeone posts a reply. Each request is answered by a JsonHttpCallBack whose
 * getType tells the parser which ResultBean shape to build. When a first-page request fails, the
 * view shows the list stored under the "user_mes" preference if one exists.
 */
package com.ixberix.yingji.module.mine.message;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.bean.MyMessageBean;
import com.ixberix.yingji.bean.ResultBean;
import com.ixberix.yingji.model.message.MessageModel;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.http.JsonHttpCallBack;
import net.obvitra.common.indicator.Indicator;
import net.obvitra.common.util.PreferencesUtil;

import okhttp3.Call;

public class MessagePresenter implements MessageContract.Presenter {
    private MessageContract.View mView;
    private MessageModel mModel;
    private Indicator mIndicator;

    /**
     * Binding happens as the last step, so the view can call back into this presenter as soon as
     * construction ends. Callers need no separate bind step.
     */
    public MessagePresenter(Indicator indicator, MessageContract.View view, MessageModel model) {
        this.mIndicator = indicator;
        this.mView = view;
        this.mModel = model;

        mView.bindPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void refreshData(String token) {
        // Resetting first makes this page start the indicator over, and later loadMore calls
        // continue from it.
        mIndicator.resetIndex();

        mModel.refreshData(token, new JsonHttpCallBack<ResultBean<List<MyMessageBean>>>("", false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading();
            }

            @Override
            public void onSuccess(Call call, ResultBean<List<MyMessageBean>> bean) {
                // Only code 101 fills the list. A 101 reply with null data shows nothing and
                // leaves the indicator untouched, and any other code shows the empty state.
                if (bean.getCode() == 101) {
                    if (mView != null) {
                        // The view and the indicator receive this new list rather than the
                        // response's own list object.
                        List<MyMessageBean> list = new ArrayList<MyMessageBean>();
                        if (bean.getData()!=null) {
                            list.addAll(bean.getData());
                            mView.showList(true, list);
                            mIndicator.onLoadSuccess(list);
                        }
                    }
                } else {
                    mView.showEmpty();
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                super.onFailure(call, e);
                mView.hideLoading();
                // This falls back to the list stored under the "user_mes" preference and shows it
                // as a first page. With nothing stored, the view shows its network error instead.
                if (PreferencesUtil.getPreferences(ProjectApplication.getInstance(), "user_mes") != null) {
                    mView.showList(true, (List<MyMessageBean>) PreferencesUtil.getPreferences(ProjectApplication.getInstance(), "user_mes"));
                } else {
                    mView.showNetError();
                }
                // Loading tips are shown whether or not a cached list was found.
                mView.showLoadingTips();
            }

            @Override
            public Type getType() {
                // The anonymous TypeToken subclass keeps the full generic type, so the parser
                // builds ResultBean<List<MyMessageBean>> with its type arguments intact.
                return new TypeToken<ResultBean<List<MyMessageBean>>>() {
                }.getType();
            }
        });
    }

    @Override
    public void requestList(String token) {
        // Unlike refreshData, this shows no loading state. It still resets the indicator, so the
        // request asks for the index the reset leaves.
        mIndicator.resetIndex();

        mModel.getList(token, mIndicator.getCurrentIndex(), new JsonHttpCallBack<ResultBean<List<MyMessageBean>>>("", false) {
            @Override
            public void onSuccess(Call call, ResultBean<List<MyMessageBean>> bean) {
                // Unlike refreshData, a 101 reply with null data still reaches showList and the
                // indicator, as an empty list.
                if (bean.getCode() == 101) {
                    List<MyMessageBean> list = new ArrayList<MyMessageBean>();
                    if (bean.getData() != null) {
                        list.addAll(bean.getData());
                    }

                    mView.showList(true, list);
                    mIndicator.onLoadSuccess(list);
                } else {
                    mView.showEmpty();
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                super.onFailure(call, e);
                mView.hideLoading();

                if (PreferencesUtil.getPreferences(ProjectApplication.getInstance(),"user_mes") != null) {
                    mView.showList(true, (List<MyMessageBean>) PreferencesUtil.getPreferences(ProjectApplication.getInstance(), "user_mes"));
                } else {
                    mView.showNetError();
                }

                mView.showLoadingTips();
            }

            @Override
            public Type getType() {
                return new TypeToken<ResultBean<List<MyMessageBean>>>() {
                }.getType();
            }

        });
    }

    @Override
    public void loadMore(String token) {
        // There is no reset here: the page requested is whatever index the indicator holds after
        // earlier loads.
        mModel.getList(token, mIndicator.getCurrentIndex(), new JsonHttpCallBack<ResultBean<List<MyMessageBean>>>("", false) {
            @Override
            public void onSuccess(Call call, ResultBean<List<MyMessageBean>> bean) {
                // A page is appended (first=false) only for code 101 with non-null data. Code 103
                // calls showNoMore. No onFailure is overridden, so failures reach only the base
                // callback.
                if(bean.getCode() == 101) {
                    List<MyMessageBean> list = new ArrayList<MyMessageBean>();
                    if (bean.getData() != null) {
                        list.addAll(bean.getData());
                        mView.showList(false, list);
                        // The indicator gets the response list itself, not the copy handed to the
                        // view.
                        mIndicator.onLoadSuccess(bean.getData());
                    }
                }else if(bean.getCode() == 103){
                    mView.showNoMore();
                }
            }

            @Override
            public Type getType() {
                return new TypeToken<ResultBean<List<MyMessageBean>>>() {
                }.getType();
            }
        });
    }

    @Override
    public void replySomeone(String token, String messageId, String content, String receiverId, String fromUid) {
        mModel.replySomeone(token, messageId, content, receiverId, fromUid, new JsonHttpCallBack<ResultBean>("", false) {
            @Override
            public void onSuccess(Call call, ResultBean bean) {
                // Only code 101 counts as a sent reply; every other code reports a failed submit.
                if(bean.getCode() == 101) {
                    mView.showSubmitSuccess();
                } else {
                    mView.showSubmitFail();
                }
            }

            @Override
            public Type getType() {
                // A raw ResultBean is enough, since only the code is read from a reply response.
                return new TypeToken<ResultBean>() {
                }.getType();
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoadSuccess() {

    }

    @Override
    public void showLoadError() {

    }

    @Override
    public void onDestroy() {

    }
}
