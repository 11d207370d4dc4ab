/*
 * Links the fragment to the video list use case and to the like, collect and uncollect API calls.
 * Paging state lives in mIndicator: a request that isn't load-more resets it, each request sends
 * the current index, and each successful page is reported back to it. List requests run through
 * UseCaseHandler. The three item actions each run the blocking API call on a new thread and call
 * the view from that thread, which is why the fragment posts its UI updates. The constructor binds
 * itself to the view, so the view has its presenter before its first load.
 */
package com.ixberix.yingji.module.media.recommend.details;

import com.ixberix.yingji.api.CNWestApi;
import com.ixberix.yingji.bean.NewsLikeBean;
import com.ixberix.yingji.bean.ResultBean;
import com.ixberix.yingji.module.media.recommend.details.usecase.GetRecommendDetailsVideos;

import net.obvitra.common.UseCase;
import net.obvitra.common.UseCaseHandler;
import net.obvitra.common.indicator.Indicator;

public class RecommendDetailsPresenter implements RecommendDetailsContract.Presenter {

    private GetRecommendDetailsVideos mGetRecommendVideos;
    private Indicator mIndicator;
    private RecommendDetailsContract.View mView;

    public RecommendDetailsPresenter(RecommendDetailsContract.View view, GetRecommendDetailsVideos mGetRecommendVideos, Indicator mIndicator) {
        this.mGetRecommendVideos = mGetRecommendVideos;
        this.mIndicator = mIndicator;
        mView = view;
        mView.bindPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void refreshData() {
        // A refresh starts from the first page and sets the refresh flag for the use case.
        getVideos(false, true);
    }

    @Override
    public void loadMoreData() {
        // Load-more keeps the current index, so it continues from the last successful page.
        getVideos(true, false);
    }

    @Override
    public void getVideos(final boolean isLoadMore, boolean isRefresh) {
        if (!isLoadMore) {
            // Only load-more continues paging; the first load and refresh start over.
            mIndicator.resetIndex();
        }
        // The index is read after any reset, so non-load-more requests always send the reset
        // index.
        GetRecommendDetailsVideos.RequestValues requestValues = new GetRecommendDetailsVideos.RequestValues(isRefresh, mIndicator.getCurrentIndex());
        UseCaseHandler.getInstance().execute(mGetRecommendVideos, requestValues, new UseCase.UseCaseCallback<GetRecommendDetailsVideos.ResponseValue>() {

            @Override
            public void onSuccess(GetRecommendDetailsVideos.ResponseValue response) {
                if (mView != null) {
                    // Closes the footer after a load-more and ends the pull-to-refresh otherwise;
                    // the error path does the same.
                    if (isLoadMore) {
                        mView.showLoadingFooter(false);
                    } else {
                        mView.refreshComplete();
                    }
                    mView.showListData(response.getVideos(), isLoadMore);
                    // The indicator advances only after the page is shown and only on success, so
                    // after an error a load-more requests the same index again.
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


    /**
     * 点赞接口
     */
    @Override
    public void likeNews(final String mNewsId) {
        // Each like spawns its own thread, with nothing cancelling it, and the view callback runs
        // on that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ResultBean resultBean = CNWestApi.likeNews(mNewsId);
                    if (resultBean.isSuccess()) {
                        // On success the data is expected to be a NewsLikeBean; the like count is
                        // passed to the view as a string.
                        NewsLikeBean newsLikeBean = (NewsLikeBean) resultBean.getData();
                        mView.likeNewsSucces(newsLikeBean.getLikeNum());
                    } else {
                        mView.likeNewsError(resultBean.getMsg());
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
                    ResultBean resultBean = CNWestApi.collectNews(news_id);
                    if (resultBean.isSuccess()) {
                        mView.collectNewsSuccess();
                    } else {
                        // Collect failures go through likeNewsError, which shows them as a toast.
                        mView.likeNewsError(resultBean.getMsg());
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
                    // Removes the item from the user's collections; success becomes
                    // deleteNewsSuccess, which clears the row's collected flag.
                    ResultBean resultBean = CNWestApi.deleteUserCollections(news_id);
                    if (resultBean.isSuccess()) {
                        mView.deleteNewsSuccess();
                    } else {
                        mView.likeNewsError(resultBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.likeNewsError("取消收藏失败,请稍后重试");
                }
            }
        }).start();
    }
}
