/*
 * Runs the SearchHot use case through the shared UseCaseHandler and turns its results into view
 * calls. A refresh sends the load-more flag as false, ends the refresh indicator, and shows either
 * the empty state or the list. Load-more sends the flag as true, hides the footer, and shows
 * either the no-more notice or more rows. A failure on either path still ends the indicator or
 * footer and then shows the network error.
 */
package com.ixberix.yingji.module.hotline.search;

import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.module.hotline.search.usecase.SearchHot;

import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.UseCaseHandler;

public class HotSearchPresenter implements HotSearchContract.Presenter{

    private SearchHot mSearchNews;
    private HotSearchContract.View mView;


    public HotSearchPresenter(HotSearchContract.View mView,SearchHot mSearchNews) {
        this.mView = mView;
        this.mView.bindPresenter(this);
        this.mSearchNews=mSearchNews;
    }

    @Override
    public void refreshData(int type, String keyWord) {
        UseCaseHandler.getInstance().execute(mSearchNews,
                new SearchHot.RequestValues(type,false,keyWord),
                new UseCase.UseCaseCallback<SearchHot.ResponseValue>() {

                    @Override
                    public void onSuccess(SearchHot.ResponseValue response) {
                        List<NewsListBean> list = response .getList();
                        // The view is checked inside each callback because the result arrives
                        // later; a null or empty list counts as no results.
                        if (mView != null) {
                            mView.refreshComplete();
                            if (list == null || list.isEmpty()) {
                                mView.showEmpty();
                            } else {
                                // false marks this as a refresh result; loadMore passes true for
                                // the same call.
                                mView.showListData(list, false);
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        if (mView != null) {
                            mView.refreshComplete();
                            mView.showNetError();
                        }
                    }
                });
    }

    @Override
    public void loadMore(int type, String keyWord) {
        UseCaseHandler.getInstance().execute(mSearchNews,
                new SearchHot.RequestValues(type,true,keyWord),
                new UseCase.UseCaseCallback<SearchHot.ResponseValue>() {

                    @Override
                    public void onSuccess(SearchHot.ResponseValue response) {
                        List<NewsListBean> list = response.getList();
                        if (mView != null) {
                            mView.showLoadingFooter(false);
                            if (list == null || list.isEmpty()) {
                                // An empty page during load-more is treated as the end of the
                                // results, not as an empty search.
                                mView.showNoMore();
                            } else {
                                mView.showListData(list, true);
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        if (mView != null) {
                            mView.showLoadingFooter(false);
                            mView.showNetError();
                        }
                    }
                });
    }

    @Override
    public void start() {

    }

    @Override
    public void onDestroy() {

    }

}
