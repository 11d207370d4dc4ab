/*
 * Loads the TV channel list from a model and drives a TV list view with the result. The
 * constructor binds itself to the view, so the view must exist before the presenter is created.
 * getTVs optionally refreshes the model cache, then asks the model for the list with a callback.
 * On success the callback ends the refresh and shows the list or the empty state. On failure it
 * shows the network error state. Both callbacks do nothing while mView is null.
 */
package com.ixberix.yingji.module.media.tv;

import com.ixberix.yingji.bean.TVBean;
import com.ixberix.yingji.model.tv.ITVModel;

import java.util.List;

import net.obvitra.common.Source;
import net.obvitra.common.util.LogUtil;

public class TVPresenter implements TVContract.Presenter {

    private TVContract.View mView;
    private ITVModel mModel;

    public TVPresenter(TVContract.View view, ITVModel model) {
        mView = view;
        mModel = model;
        mView.bindPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void getTVs(boolean isCache) {
        // With no model, nothing is requested and the view gets no callback.
        if (mModel != null) {
            if (isCache) {
                mModel.refreshCache();
            }
            Source.CallBack<List<TVBean>> callback = new Source.CallBack<List<TVBean>>() {
                @Override
                public void onSuccess(List<TVBean> beanList) {
                    LogUtil.d("!@#!@#");
                    if (mView != null) {
                        LogUtil.d("success ");
                        mView.refreshComplete();
                        // A null list and an empty list both lead to the empty state.
                        if (beanList != null && !beanList.isEmpty()) {
                            mView.showListData(beanList, false);
                        } else {
                            mView.showEmpty();
                        }
                    }
                }

                @Override
                public void onFail(Throwable t) {
                    if (mView != null) {
                        LogUtil.d("fail");
                        // The error state is shown before the refresh indicator is stopped.
                        mView.showNetError();
                        mView.refreshComplete();
                    }
                }
            };
            mModel.getTV(callback);
        }
    }

    @Override
    public void onDestroy() {

    }
}
