/*
 * Drives SearchHot for the search view. refreshData and loadMore build the same request except for
 * its boolean, false for refresh and true for paging, and both pass the id and keyword through. A
 * refresh ends the refresh animation and shows either the list or the empty state, while a page
 * fetch closes the footer and either appends or reports no more. Either kind of failure shows the
 * network error, and every callback checks mView for null first.
 */
package com.ixberix.yingji.module.hotline.ranking;

import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.module.hotline.search.usecase.SearchHot;

import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.UseCaseHandler;

public class HotRankPresenter implements HotRankContract.Presenter {

    private HotRankContract.View mView;
    private SearchHot mSearchNews;

    public HotRankPresenter(HotRankContract.View view, SearchHot news){
        mView = view;
        // Binding in the constructor means the view holds this presenter as soon as it is built.
        mView.bindPresenter(this);
        this.mSearchNews = news;
    }

    @Override
    public void refreshData(int id, String keyWord) {
        SearchHot.RequestValues values = new SearchHot.RequestValues(id,false,keyWord);
        UseCaseHandler.getInstance().execute(mSearchNews, values, new UseCase.UseCaseCallback<SearchHot.ResponseValue>() {
            @Override
            public void onSuccess(SearchHot.ResponseValue response) {
                List<NewsListBean> list = response.getList();
                if (mView != null) {
                    mView.refreshComplete();
                    // A null or empty refresh result counts as no match, so the empty image is
                    // shown instead of a blank list.
                    if (list != null && !list.isEmpty()) {
                        mView.showListData(list,false);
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
    public void loadMore(int id, String keyWord) {
        SearchHot.RequestValues values = new SearchHot.RequestValues(id,true,keyWord);
        UseCaseHandler.getInstance().execute(mSearchNews, values, new UseCase.UseCaseCallback<SearchHot.ResponseValue>() {
            @Override
            public void onSuccess(SearchHot.ResponseValue response) {
                List<NewsListBean> list = response.getList();
                if (mView != null) {
                    mView.showLoadingFooter(false);
                    // An empty later page is treated as the end of the results rather than as an
                    // error.
                    if (list != null && !list.isEmpty()) {
                        mView.showListData(list,true);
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

    @Override
    public void start() {

    }

    @Override
    public void onDestroy() {

    }
}
