/*
 * Runs the video list use case through the shared UseCaseHandler and pushes each result to the
 * fragment. The constructor binds this presenter to the view, so the fragment can load only after
 * this object is built. refreshData turns the load-more flag off, so the use case resets its page
 * index and the new list replaces the old one. loadMore turns the flag on so paging continues.
 * Every callback checks mView before using it.
 */
package com.ixberix.yingji.module.online.video.list;

import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.module.online.video.list.usecase.GetOnLineVideoList;

import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.UseCaseHandler;

public class OnLineVideoListPresenter implements OnLineVideoListContract.Presenter {

    private OnLineVideoListFragment mView;
    private GetOnLineVideoList mGetNews;

    public OnLineVideoListPresenter(OnLineVideoListFragment mView, GetOnLineVideoList mGetNews) {
        this.mView = mView;
        this.mView.bindPresenter(this);
        this.mGetNews = mGetNews;
    }

    @Override
    public void refreshData(boolean needUpdate) {
        // The arguments are needRefresh, id and isLoadMore. With isLoadMore false, the use case
        // resets the indicator to its first page.
        GetOnLineVideoList.RequestValues requestValues = new GetOnLineVideoList.RequestValues(true, 1,false);
        UseCaseHandler.getInstance().execute(mGetNews, requestValues, new UseCase.UseCaseCallback<GetOnLineVideoList.ResponseValues>() {
            @Override
            public void onSuccess(GetOnLineVideoList.ResponseValues response) {
                List<NewsListBean> newsListBeans = response.getNewsListBeans();
                if(mView != null){
                    // The refresh header stops on both success and error, so it never stays
                    // spinning.
                    mView.refreshComplete();
                    mView.showListData(newsListBeans,false);
                }
            }

            @Override
            public void onError() {
                if(mView != null){
                    mView.refreshComplete();
                    mView.showNetError();
                }
            }
        });
    }

    @Override
    public void loadMore() {
        GetOnLineVideoList.RequestValues requestValues =
                new GetOnLineVideoList.RequestValues(false, 1,true);
        UseCaseHandler.getInstance().execute(mGetNews, requestValues, new UseCase.UseCaseCallback<GetOnLineVideoList.ResponseValues>() {
            @Override
            public void onSuccess(GetOnLineVideoList.ResponseValues response) {
                List<NewsListBean> newsListBeans = response.getNewsListBeans();
                if(mView != null){
                    mView.showLoadingFooter(false);
                    // The second argument is true here and false in refreshData, which marks this
                    // page as extra data rather than a fresh list.
                    mView.showListData(newsListBeans,true);
                }
            }

            @Override
            public void onError() {
                if(mView != null){
                    // On failure only the footer is hidden. No error view is shown and the
                    // existing items stay.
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
