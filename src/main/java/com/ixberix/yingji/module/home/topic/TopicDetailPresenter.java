/*
 * Connects the topic detail view to its use cases, each run through UseCaseHandler with a callback
 * that reports back to the view. refreshData and getShareInfo both run GetTopicDetail, and collect
 * and delete run CollectTopicDetail with true or false. getTopicNews runs whatever GetTopicNews
 * was last installed with setmGetTopicNews, which the fragment does on a footer click before each
 * call. Every callback checks that the view is still set, since onDestroy clears it.
 */
package com.ixberix.yingji.module.home.topic;

import com.ixberix.yingji.bean.TopicDetailBean;
import com.ixberix.yingji.module.home.news.detail.usecase.LikeNewsDetail;
import com.ixberix.yingji.module.home.news.list.usecase.GetNews;
import com.ixberix.yingji.module.home.news.list.usecase.GetTopicNews;
import com.ixberix.yingji.module.home.topic.usecase.CollectTopicDetail;
import com.ixberix.yingji.module.home.topic.usecase.GetTopicDetail;

import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.UseCaseHandler;

public class TopicDetailPresenter implements TopicDetailContract.Presenter {

    private TopicDetailContract.View mView;
    private GetTopicDetail mGetTopicDetail;
    private CollectTopicDetail mCollectTopicDetail;
    private GetTopicNews mGetTopicNews;
    private LikeNewsDetail mLikeNewsDetail;

    /**
     * Binds itself to the view at construction. No GetTopicNews is set here.
     */
    public TopicDetailPresenter(TopicDetailContract.View mView, GetTopicDetail getTopicDetail, LikeNewsDetail mLikeNewsDetail,CollectTopicDetail collectTopicDetail) {
        this.mView = mView;
        this.mView.bindPresenter(this);
        this.mLikeNewsDetail = mLikeNewsDetail;
        this.mGetTopicDetail = getTopicDetail;
        this.mCollectTopicDetail = collectTopicDetail;
    }

    @Override
    public void refreshData() {
        UseCaseHandler.getInstance().execute(mGetTopicDetail, new GetTopicDetail.RequestValues(), new UseCase.UseCaseCallback<GetTopicDetail.ResponseValues>() {
            @Override
            public void onSuccess(GetTopicDetail.ResponseValues response) {
                if (mView != null) {
                    mView.refreshComplete();
                    TopicDetailBean topic = response.getTopic();
                    if (topic != null) {
                        mView.showTopic(topic);
                        mView.showCollect(topic.isCollect());
                        mView.showListData(topic.getCompositeList(), false);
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
    public void collect() {
        // Only a success changes the view's collect state. Errors are ignored, so the dialog keeps
        // its old state.
        UseCaseHandler.getInstance().execute(mCollectTopicDetail, new CollectTopicDetail.RequestValues(true), new UseCase.UseCaseCallback<CollectTopicDetail.ResponseValues>() {
            @Override
            public void onSuccess(CollectTopicDetail.ResponseValues response) {
                if (mView != null) {
                    mView.showCollect(true);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void delete() {
        // Same request as collect with false, which clears the collect state on success.
        UseCaseHandler.getInstance().execute(mCollectTopicDetail, new CollectTopicDetail.RequestValues(false), new UseCase.UseCaseCallback<CollectTopicDetail.ResponseValues>() {
            @Override
            public void onSuccess(CollectTopicDetail.ResponseValues response) {
                if (mView != null) {
                    mView.showCollect(false);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void getShareInfo() {
        // Fetches the detail again and passes the response's topic straight to share.
        UseCaseHandler.getInstance().execute(mGetTopicDetail, new GetTopicDetail.RequestValues(), new UseCase.UseCaseCallback<GetTopicDetail.ResponseValues>() {
            @Override
            public void onSuccess(GetTopicDetail.ResponseValues response) {
                if (mView != null) {
                    TopicDetailBean topic = response.getTopic();

                    mView.share(topic);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void getTopicNews(final int postion) {
        GetNews.RequestValues requestValues = new GetNews.RequestValues(false, true);
        UseCaseHandler.getInstance().execute(mGetTopicNews, requestValues, new UseCase.UseCaseCallback<GetNews.ResponseValues>() {
            @Override
            public void onSuccess(GetNews.ResponseValues response) {
                // Items are inserted at the footer position the call was made with. A failure ends
                // the refresh and shows the network error.
                List data = response.getData();
                if (mView != null) {
                    mView.showMoreList(data,postion);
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

    /**
     * Called by the fragment when the clicked footer's class differs from the last one.
     */
    public void setmGetTopicNews(GetTopicNews mGetTopicNews) {
        this.mGetTopicNews = mGetTopicNews;
    }

    @Override
    public void likeNews() {
        // The key is set on the shared use case before the run, so it applies to this call. Any
        // error is reported as setLikeSuccess(false).
        mLikeNewsDetail.setKey("add");
        UseCaseHandler.getInstance().execute(mLikeNewsDetail, null, new UseCase.UseCaseCallback() {
            @Override
            public void onSuccess(Object response) {
                if (mView != null) {
                    mView.setLikeSuccess(true);
                }
            }

            @Override
            public void onError() {
                if (mView != null) {
                    mView.setLikeSuccess(false);
                }
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void onDestroy() {
        // With the view cleared, callbacks that arrive later do nothing.
        mView = null;
    }
}
