/*
 * Drives the recommended-video list. Pages are loaded through the GetRecommendVideos use case,
 * with an Indicator keeping the page index. Like, collect and uncollect requests each run on a new
 * thread and report back to the view. The constructor binds itself to the view, so the view holds
 * its presenter from the start. View callbacks for those three requests run on the worker thread,
 * not the UI thread.
 */
package com.ixberix.yingji.module.media.recommend;

import com.ixberix.yingji.api.CNWestApi;
import com.ixberix.yingji.bean.NewsLikeBean;
import com.ixberix.yingji.bean.ResultBean;
import com.ixberix.yingji.module.media.recommend.usecase.GetRecommendVideos;

import net.obvitra.common.UseCase;
import net.obvitra.common.UseCaseHandler;
import net.obvitra.common.indicator.Indicator;

public class RecommendPresenter implements RecommendContract.Presenter {

    private RecommendContract.View mView;

    private GetRecommendVideos mGetRecommendVideos;

    private Indicator mIndicator;

    public RecommendPresenter(RecommendContract.View mView, GetRecommendVideos mGetRecommendVideos, Indicator indicator) {
        this.mGetRecommendVideos = mGetRecommendVideos;
        this.mIndicator = indicator;

        this.mView = mView;
        this.mView.bindPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void refreshData() {
        // A refresh reloads the first page in random order.
        getVideos(false,true);
    }

    @Override
    public void loadMoreData() {
        // Loading more continues from the current index without randomising.
        getVideos(true,false);
    }

    @Override
    public void getVideos(final boolean isLoadMore, boolean isNeedRandom) {
        // The initial load and a refresh both reset the index, so each of them starts from the
        // first page.
        if(!isLoadMore){
            mIndicator.resetIndex();
        }
        GetRecommendVideos.RequestValues requestValues = new GetRecommendVideos.RequestValues(isNeedRandom,mIndicator.getCurrentIndex());
        // Both outcomes first stop either the footer or the refresh spinner, depending on
        // isLoadMore, and only then show the data or the network error.
        UseCaseHandler.getInstance().execute(mGetRecommendVideos, requestValues, new UseCase.UseCaseCallback<GetRecommendVideos.ResponseValue>() {
            @Override
            public void onSuccess(GetRecommendVideos.ResponseValue response) {
                if (mView != null) {
                    if (isLoadMore) {
                        mView.showLoadingFooter(false);
                    } else {
                        mView.refreshComplete();
                    }
                    mView.showListData(response.getVideos(), isLoadMore);
                    // The indicator advances only after a success, using the returned list, so the
                    // next loadMoreData asks for the following page.
                    mIndicator.onLoadSuccess(response.getVideos());
                }
            }

            @Override
            public void onError() {
                if (mView != null) {
                    if (isLoadMore) {
                        mView.showLoadingFooter(false);
                    } else {
                        mView.refreshComplete();
                    }
                    mView.showNetError();
                }
            }
        });
    }

    @Override
    public void likeNews(final String mNewsId) {

        // The request runs on its own thread and calls the view from that thread. Any exception,
        // including a failed cast of the response data, is reported as a like failure with a
        // generic message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ResultBean bean = CNWestApi.likeNews(mNewsId);
                    if (bean.isSuccess()) {
                        NewsLikeBean likeNum = (NewsLikeBean) bean.getData();
                        mView.likeNewsSucces(likeNum.getLikeNum());
                    } else {
                        mView.likeNewsError(bean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.likeNewsError("点赞失败,请稍后重试");
                }
            }
        }).start();
    }

    @Override
    public void collect(final String news_id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ResultBean bean = CNWestApi.collectNews(news_id);
                    // A failed collect is reported through likeNewsError, since the contract has
                    // no separate collect error callback.
                    if (bean.isSuccess()) {

                        mView.collectNewsSuccess();
                    } else {
                        mView.likeNewsError(bean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.likeNewsError("收藏失败,请稍后重试");
                }
            }
        }).start();
    }

    @Override
    public void delete(final String news_id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Uncollecting removes the news item from the user's collections. Failures go
                    // to likeNewsError, just as they do in collect.
                    ResultBean bean = CNWestApi.deleteUserCollections(news_id);
                    if (bean.isSuccess()) {

                        mView.deleteNewsSuccess();

                    } else {
                        mView.likeNewsError(bean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.likeNewsError("取消收藏失败,请稍后重试");
                }
            }
        }).start();
    }


}
