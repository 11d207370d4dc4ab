/*
 * Connects the radio channel view to its data. It loads channels through the injected
 * IRadioChannelModel and a channel's programmes through a new RadioProgrammModelImpl, then routes
 * each result to the view. Every callback first checks mView, which onDestroy clears, so results
 * that arrive after teardown are dropped.
 */
package com.ixberix.yingji.module.media.channel;

import com.ixberix.yingji.bean.RadioChannelBean;
import com.ixberix.yingji.bean.RadioProgramBean;
import com.ixberix.yingji.model.channel.IRadioChannelModel;
import com.ixberix.yingji.model.program.radio.RadioProgrammModelImpl;

import java.util.List;

import net.obvitra.common.Source;

public class RadioChannelPresenter implements RadioChannelContract.Presenter {

    private RadioChannelContract.View mView;
    private IRadioChannelModel mModel;

    public RadioChannelPresenter(RadioChannelContract.View view, IRadioChannelModel model) {
        mView = view;
        mModel = model;
        // Registers itself with the view, so the view's presenter reference is set here as well as
        // by whoever built this object.
        mView.bindPresenter(this);
    }

    @Override
    public void onDestroy() {
        mView = null;
    }

    @Override
    public void start() {

    }


    @Override
    public void getRadioChanel(boolean isRefresh) {
        if (mModel != null) {
            // Only a true flag clears the model cache before loading; the shown view always passes
            // false.
            if (isRefresh) {
                mModel.refreshCache();
            }
            Source.CallBack<List<RadioChannelBean>> callBack = new Source.CallBack<List<RadioChannelBean>>() {
                @Override
                public void onSuccess(List<RadioChannelBean> data) {
                    if (mView != null) {
                        mView.refreshComplete();
                        // A null channel list goes to showEmpty, while an empty but non-null list
                        // still goes to showListData.
                        if (data != null) {
                            mView.showListData(data, false);
                        } else {
                            mView.showEmpty();
                        }

                    }
                }

                @Override
                public void onFail(Throwable e) {
                    if (mView != null) {
                        mView.refreshComplete();
                        mView.showNetError();
                    }
                }
            };
            mModel.getChannels(callBack);
        }
    }

    @Override
    public void getRadioPrograms(String radioChannel) {
        if (mModel != null) {
            Source.CallBack<List<RadioProgramBean>> callBack = new Source.CallBack<List<RadioProgramBean>>() {
                @Override
                public void onSuccess(List<RadioProgramBean> data) {
                    if (mView != null) {
                        mView.refreshComplete();
                        // For programmes, both null and empty results count as empty.
                        if (data == null || data.isEmpty()) {
                            mView.showEmpty();
                        } else {
                            mView.showRadioProgramList(data);
                        }
                    }
                }

                @Override
                public void onFail(Throwable e) {
                    if (mView != null) {
                        mView.refreshComplete();
                        mView.showNetError();
                    }
                }
            };
            // The programmes come from a fresh RadioProgrammModelImpl on each call; mModel only
            // decides whether the request is made.
            new RadioProgrammModelImpl().getRadioProgram(radioChannel, callBack);
        }
    }
}
