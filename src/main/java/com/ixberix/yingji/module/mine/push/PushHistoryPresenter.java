/*
 * Drives the push-history screen. refreshData resets the indicator and fetches the first page, and
 * loadMore fetches from the indicator's current index and appends. Results go to the view, which
 * binds to this presenter in the constructor. When a refresh fails, showLoadError shows the list
 * the fragment last stored under the "push_history" preference, or a network error if none is
 * stored. Both requests parse replies into ResultBean<List<NewsListBean>> through the TypeToken
 * their getType returns.
 */
package com.ixberix.yingji.module.mine.push;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.bean.ResultBean;
import com.ixberix.yingji.model.pushhistory.PushHistoryModel;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.http.JsonHttpCallBack;
import net.obvitra.common.indicator.Indicator;
import net.obvitra.common.util.PreferencesUtil;

import okhttp3.Call;

public class PushHistoryPresenter implements PushHistoryContract.Presenter {
    private PushHistoryContract.View mView;
    private PushHistoryModel mModel;
    private Indicator mIndicator;

    public PushHistoryPresenter(Indicator indicator, PushHistoryContract.View view, PushHistoryModel model) {
        this.mIndicator = indicator;
        this.mView = view;
        this.mModel = model;

        // The view can call refreshData as soon as this constructor returns.
        mView.bindPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void refreshData() {
        mIndicator.resetIndex();

        mModel.refreshData(new JsonHttpCallBack<ResultBean<List<NewsListBean>>>("", false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading();
            }

            @Override
            public void onSuccess(Call call, ResultBean<List<NewsListBean>> bean) {
                // Loading states are cleared before the code is checked, so they end for every
                // successful response.
                mView.hideLoading();
                // Only code 101 with non-null data shows a list. A 101 reply with null data ends
                // the refresh with nothing new shown, and any other code shows the empty state.
                if (bean.getCode() == 101) {
                    if (mView != null) {
                        mView.refreshComplete();
                        List<NewsListBean> list = new ArrayList<NewsListBean>();
                        if (bean.getData() != null) {
                            list.addAll(bean.getData());

                            mView.showList(true, list);
                            // The indicator's position after this is what the next loadMore sends
                            // as currentIndex.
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
                // Routes to showLoadError so the cached list can be shown in place of the failed
                // refresh.
                PushHistoryPresenter.this.showLoadError();
            }

            @Override
            public Type getType() {
                return new TypeToken<ResultBean<List<NewsListBean>>>() {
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
        mView.hideLoading();
        // The fragment's showList writes this preference, so it holds at most 100 items from the
        // last list shown.
        if (PreferencesUtil.getPreferences(ProjectApplication.getInstance(), "push_history") != null) {
            mView.showList(true, (List<NewsListBean>) PreferencesUtil.getPreferences(ProjectApplication.getInstance(), "push_history"));
        } else {
            mView.showNetError();
        }
        // Called in both branches after showList, so the tips stay visible even over cached data.
        mView.showLoadingTips();
    }

    @Override
    public void loadMore() {
        // No onFailure is overridden, so a failed loadMore reaches only the base callback and
        // leaves the view as it was.
        mModel.getList(mIndicator.getCurrentIndex(), new JsonHttpCallBack<ResultBean<List<NewsListBean>>>("", false) {
            @Override
            public void onSuccess(Call call, ResultBean<List<NewsListBean>> bean) {
                if (bean.getCode() == 101) {
                    List<NewsListBean> list = new ArrayList<NewsListBean>();
                    if (bean.getData() != null) {

                        list.addAll(bean.getData());

                        mView.showList(false, list);
                        // The indicator gets the response list itself, not the copy passed to the
                        // view.
                        mIndicator.onLoadSuccess(bean.getData());
                    }
                } else if (bean.getCode() == 103) {
                    mView.showNoMore();
                }
            }

            @Override
            public Type getType() {
                return new TypeToken<ResultBean<List<NewsListBean>>>() {
                }.getType();
            }
        });
    }

    @Override
    public void onDestroy() {

    }
}
