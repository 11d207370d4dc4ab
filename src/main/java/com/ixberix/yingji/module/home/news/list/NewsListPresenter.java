/*
 * Connects a news list view to the news use cases, serving either a NewsListFragment or a
 * YJListFragment depending on which constructor is used; the constructor also binds itself into
 * that view. refreshData and loadMore run through UseCaseHandler with GetYJNews when it is
 * non-null and GetNews otherwise, and send the result to whichever view reference is set. Feedback
 * results are reported only to the NewsListFragment. Class and county filters are passed on to
 * GetNews, and the class id is also kept for getId.
 */
package com.ixberix.yingji.module.home.news.list;

import com.ixberix.yingji.module.home.news.list.usecase.GetNews;
import com.ixberix.yingji.module.home.news.list.usecase.GetYJNews;
import com.ixberix.yingji.module.home.news.list.usecase.NewsFeedbackComment;
import com.ixberix.yingji.module.subscription.YJListFragment;

import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.UseCaseHandler;

public class NewsListPresenter implements NewsListContract.Presenter {


    private NewsListFragment mView;


    private GetNews mGetNews;
    private GetYJNews mGetYJNews;

    /**
     * Binding happens inside the constructor, so the view holds its presenter as soon as the
     * presenter exists; the YJListFragment reference stays null here.
     */
    public NewsListPresenter(NewsListFragment view, GetNews getNews, GetYJNews getYJNews) {
        mView = view;
        mView.bindPresenter(this);
        mGetNews = getNews;
        mGetYJNews=getYJNews;
    }

    private YJListFragment yjListFragment;

    public NewsListPresenter(YJListFragment yjListFragment, GetNews getNews, GetYJNews getYJNews) {
        this.yjListFragment = yjListFragment;
        this.yjListFragment.bindPresenter(this);
        mGetNews = getNews;
        mGetYJNews=getYJNews;
    }

    @Override
    public void start() {
    }

    public void setWeiId(String weiId) {
        // Forwards to the YJ use case, so it needs a non-null GetYJNews.
        mGetYJNews.setWeiId(weiId);
    }

    @Override
    public void refreshData(boolean isRefresh) {
        // A refresh passes (isRefresh, false) and loadMore passes (false, true). Both requests run
        // through mGetYJNews, or through mGetNews for the legacy channels that have no YJ catalog.
        GetNews.RequestValues requestValues =
                new GetNews.RequestValues(isRefresh, false);
        // On success refreshComplete runs first, then an empty or null page goes to showEmpty and
        // anything else replaces the list; an error also completes the refresh before showing the
        // network error.
        UseCaseHandler.getInstance().execute(mGetYJNews != null ? mGetYJNews : mGetNews, requestValues,
                new UseCase.UseCaseCallback<GetNews.ResponseValues>() {
                    @Override
                    public void onSuccess(GetNews.ResponseValues response) {
                        final List newsList = response.getData();
                        if (mView != null) {
                            mView.refreshComplete();
                            if (newsList == null || newsList.size() == 0) {
                                mView.showEmpty();
                            } else {
                                mView.showListData(newsList, false);
                            }
                        }
                        if (yjListFragment != null) {
                            yjListFragment.refreshComplete();
                            if (newsList == null || newsList.size() == 0) {
                                yjListFragment.showEmpty();
                            } else {
                                yjListFragment.showListData(newsList, false);
                            }

                        }
                    }

                    @Override
                    public void onError() {
                        if (mView != null) {
                            mView.refreshComplete();
                            mView.showNetError();
                        }
                        if (yjListFragment != null) {
                            yjListFragment.refreshComplete();
                            yjListFragment.showNetError();
                        }
                    }
                });
    }

    @Override
    public void loadMore() {
        GetNews.RequestValues requestValues =
                new GetNews.RequestValues(false, true);
        // The loading footer is hidden on every outcome. An empty page means there is nothing
        // further and triggers showNoMore; a failed request only hides the footer, so the next
        // scroll can try again.
        UseCaseHandler.getInstance().execute(mGetYJNews != null ? mGetYJNews : mGetNews, requestValues,
                new UseCase.UseCaseCallback<GetNews.ResponseValues>() {
                    @Override
                    public void onSuccess(GetNews.ResponseValues response) {
                        final List newsList = response.getData();
                        if (mView != null) {
                            if (newsList == null || newsList.size() <= 0) {
                                mView.showLoadingFooter(false);
                                mView.showNoMore();
                            } else {
                                mView.showLoadingFooter(false);
                                mView.showListData(newsList, true);
                            }
                        }
                        if (yjListFragment != null) {
                            if (newsList == null || newsList.size() <= 0) {
                                yjListFragment.showLoadingFooter(false);
                                yjListFragment.showNoMore();
                            } else {
                                yjListFragment.showLoadingFooter(false);
                                yjListFragment.showListData(newsList, true);
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        if (mView != null) {
                            mView.showLoadingFooter(false);
                        }
                        if (yjListFragment != null) {
                            yjListFragment.showLoadingFooter(false);
                        }
                    }
                });
    }

    @Override
    public void newsFeedBack(String newsId, String content, final int position) {

        // position is kept final so the callback can tell the view which row the feedback was
        // about and should be removed.
        UseCaseHandler.getInstance().execute(new NewsFeedbackComment(),
                new NewsFeedbackComment.RequestValues(newsId, content),
                new UseCase.UseCaseCallback<NewsFeedbackComment.ResponseValues>() {
                    @Override
                    public void onSuccess(NewsFeedbackComment.ResponseValues response) {
                        if (mView != null) {
                            mView.onNewsFeedBackSuccess(position);
                        }
                    }

                    @Override
                    public void onError() {
                        if (mView != null) {
                            mView.onNewsFeedBackError();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {

    }

    private String id = "";

    @Override
    public void setClassId(String id) {
        // The id is stored only when GetNews exists; without it getId keeps returning its previous
        // value, initially an empty string.
        if (mGetNews != null) {
            this.id = id;
            mGetNews.setNewsClassId(id);
        }
    }
    @Override
    public void setCountyId(String id) {
        if (mGetNews != null) {
            mGetNews.setCountyId(id);
        }
    }

    public String getId() {
        return id;
    }

}
