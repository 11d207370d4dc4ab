/*
 * Turns the view's refresh and load-more requests into SearchNews runs through the shared
 * UseCaseHandler, then maps the results back to view states. A refresh sends isLoadMore as false,
 * so the use case restarts paging, and it ends the refresh state; a load-more sends true and hides
 * the loading footer. Non-empty results go to showListData, whose flag tells the view whether to
 * append. An empty or null list means showEmpty on refresh but showNoMore when paging, and any
 * failure shows the network error.
 */
package com.ixberix.yingji.module.home.news.search;

import com.ixberix.yingji.module.home.news.search.usecase.SearchNews;

import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.UseCaseHandler;

public class NewsSearchPresenter implements NewsSearchContract.Presenter {

    private NewsSearchContract.View mView;
    private SearchNews mSearchNews;

    public NewsSearchPresenter(NewsSearchContract.View view, SearchNews searchNews) {
        mView = view;
        // The view receives this presenter as soon as the presenter is built, before any request.
        mView.bindPresenter(this);
        mSearchNews = searchNews;
    }

    @Override
    public void refreshData(int type,String key) {
        UseCaseHandler.getInstance()
                .execute(mSearchNews,
                        new SearchNews.RequestValues(type,false,key),
                        new UseCase.UseCaseCallback<SearchNews.ResponseValue>() {
                            @Override
                            public void onSuccess(SearchNews.ResponseValue response) {
                                List data = response.getList();
                                if (mView != null) {
                                    // The refresh state ends before either outcome is shown, so it
                                    // stops even on empty results.
                                    mView.refreshComplete();
                                    if (data != null && !data.isEmpty()) {
                                        mView.showListData(data, false);
                                    } else {
                                        mView.showEmpty();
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
    public void loadMore(int type,String key) {
        UseCaseHandler.getInstance()
                .execute(mSearchNews,
                        new SearchNews.RequestValues(type,true,key),
                        new UseCase.UseCaseCallback<SearchNews.ResponseValue>() {
                            @Override
                            public void onSuccess(SearchNews.ResponseValue response) {
                                List data = response.getList();
                                if (mView != null) {
                                    // The footer is hidden first for every outcome, including
                                    // errors.
                                    mView.showLoadingFooter(false);
                                    if (data != null && !data.isEmpty()) {
                                        mView.showListData(data, true);
                                    } else {
                                        mView.showNoMore();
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

    /**
     * Nothing is set up or torn down here; the only state held is the view and the use case.
     */
    @Override
    public void start() {

    }

    @Override
    public void onDestroy() {

    }

}
