/*
 * Loads news through GetYJNews for the YeWu list screens and feeds the results into the bound
 * view. The constructor binds itself into the view. refreshData replaces the list, and
 * loadMoreData appends to it or signals the end. The two calls differ only in the second flag of
 * GetNews.RequestValues, false for refresh and true for load-more. onDestroy nulls the view, and
 * each callback checks it so late results are dropped.
 */
package com.ixberix.yingji.module.media.yewu;

import com.ixberix.yingji.module.home.news.list.usecase.GetNews;
import com.ixberix.yingji.module.home.news.list.usecase.GetYJNews;

import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.UseCaseHandler;

public class YeWuPresenter implements YeWuContract.Presenter {


    private YeWuContract.View mView;
    private GetYJNews getYJNews;

    private String mId;

    public YeWuPresenter(YeWuContract.View view, GetYJNews yjNews,String id) {
        this.mView = view;
        this.mView.bindPresenter(this);
        this.getYJNews = yjNews;
        this.mId = id;
    }

    @Override
    public void onDestroy() {
        this.mView = null;
    }

    @Override
    public void start() {

    }

    @Override
    public void refreshData() {
        final GetNews.RequestValues requestValues = new GetNews.RequestValues(false, false);
        UseCaseHandler.getInstance().execute(getYJNews, requestValues,
                new UseCase.UseCaseCallback<GetNews.ResponseValues>() {
                    @Override
                    public void onSuccess(GetNews.ResponseValues response) {
                        List list = response.getData();
                        if (mView != null) {
                            // The refresh is ended first, then the data replaces the list (false
                            // means no append).
                            mView.refreshComplete();
                            mView.showListData(list, false);
                        }
                    }

                    @Override
                    public void onError() {
                        if (mView != null) {
                            mView.refreshComplete();
                            // A refresh failure both ends the refresh and shows the network error.
                            mView.showNetError();
                        }
                    }
                });
    }

    @Override
    public void loadMoreData() {
        final GetNews.RequestValues requestValues = new GetNews.RequestValues(false, true);
        UseCaseHandler.getInstance().execute(getYJNews, requestValues,
                new UseCase.UseCaseCallback<GetNews.ResponseValues>() {
                    @Override
                    public void onSuccess(GetNews.ResponseValues response) {

                        List list = response.getData();

                        if (mView != null) {
                            // A null or empty page counts as the end, so the footer hides and
                            // showNoMore is shown instead of appending.
                            if (list != null && list.size() > 0) {
                                mView.showLoadingFooter(false);
                                mView.showListData(list, true);
                            } else {
                                mView.showLoadingFooter(false);
                                mView.showNoMore();
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        if (mView != null) {
                            // A failed load-more only hides the footer; unlike refresh, no network
                            // error is shown.
                            mView.showLoadingFooter(false);

                        }
                    }
                });
    }
}
