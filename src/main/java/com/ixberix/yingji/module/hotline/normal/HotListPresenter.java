/*
 * Runs the GetHotList use case for the hot list fragment and routes each outcome back to it. A
 * refresh replaces the shown list, while loadMore appends to it. Both pass page id 1 and differ
 * only in the load-more flag, which is the one value GetHotList reads. The constructor binds this
 * presenter to the view, so the view can call back at once.
 */
package com.ixberix.yingji.module.hotline.normal;

import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.module.hotline.normal.usecase.GetHotList;

import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.UseCaseHandler;

/**
 * 热点列表P层
 */

public class HotListPresenter implements HotListContract.Presenter {

    private HotListFragment mView;
    private GetHotList mGetNews;


    public HotListPresenter(HotListFragment mView, GetHotList mGetNews) {
        this.mView = mView;
        this.mView.bindPresenter(this);
        this.mGetNews = mGetNews;

    }

    @Override
    public void refreshData(boolean showLoading) {
        // The arguments are needRefresh, id and isLoadMore; isLoadMore set to false makes
        // GetHotList reset its page index before fetching.
        GetHotList.RequestValues values = new GetHotList.RequestValues(true, 1, false);
        UseCaseHandler.getInstance().execute(mGetNews, values, new UseCase.UseCaseCallback<GetHotList.ResponseValues>() {
            @Override
            public void onSuccess(GetHotList.ResponseValues response) {
                List<NewsListBean> list = response.getNewsListBeans();
                if (mView != null) {
                    mView.refreshComplete();
                    mView.showListData(list, false);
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
    public void loadMore() {
        GetHotList.RequestValues values = new GetHotList.RequestValues(false, 1, true);
        UseCaseHandler.getInstance().execute(mGetNews, values, new UseCase.UseCaseCallback<GetHotList.ResponseValues>() {
            @Override
            public void onSuccess(GetHotList.ResponseValues response) {
                List<NewsListBean> list = response.getNewsListBeans();
                if (mView != null) {
                    mView.showLoadingFooter(false);
                    mView.showListData(list, true);
                }
            }

            @Override
            public void onError() {
                // A failed page fetch only closes the footer and leaves the shown items untouched,
                // unlike a failed refresh, which also shows the network error.
                if (mView != null) {
                    mView.showLoadingFooter(false);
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
