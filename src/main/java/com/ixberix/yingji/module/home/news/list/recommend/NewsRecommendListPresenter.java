/*
 * Fetches recommended news for the city stored in preferences, feeds it to
 * NewsRecommendListFragment, and submits dislike feedback. Paging state is held in page and
 * isHaveLoadMore. A refresh resets to page 1, loadMore increments the page before requesting and
 * rolls it back on error, and an empty history ends paging. Class and county filters go only to
 * the GetNews instance, while the refresh and paging requests built here carry just the city and
 * the page.
 */
package com.ixberix.yingji.module.home.news.list.recommend;

import com.ixberix.yingji.bean.NewsRecommendBean;
import com.ixberix.yingji.module.home.news.list.usecase.GetNews;
import com.ixberix.yingji.module.home.news.list.usecase.NewsFeedbackComment;

import net.obvitra.common.UseCase;
import net.obvitra.common.UseCaseHandler;
import net.obvitra.common.util.PreferencesUtil;

public class NewsRecommendListPresenter implements NewsRecommendListContract.Presenter {

    private NewsRecommendListFragment mView;
    private int page = 1;
    /**
     * Last class id accepted by setClassId, read by the fragment to skip redundant switches; it
     * starts empty.
     */
    private String id = "";
    private GetNews mGetNews;
    /**
     * Cleared when a page comes back with no history; reset by refreshData.
     */
    private boolean isHaveLoadMore = true;

    /**
     * The presenter binds itself at once, so the view's presenter is set as soon as this
     * constructor runs. That must happen before the view's initView for the first load to fire.
     */
    public NewsRecommendListPresenter(NewsRecommendListFragment view, GetNews getNews) {
        mView = view;
        mView.bindPresenter(this);
        mGetNews = getNews;
    }

    @Override
    public void refreshData() {
        page = 1;
        isHaveLoadMore = true;
        // A fixed default city is used when no location preference is saved.
        String city = PreferencesUtil.getStringPreferences(mView.getContext(),"location","西安市");
        UseCaseHandler.getInstance()
                .execute(new NewsRecommendNews(), new NewsRecommendNews.RequestValues(city,page),
                        new UseCase.UseCaseCallback<NewsRecommendNews.ResponseValues>() {
                            @Override
                            public void onSuccess(final NewsRecommendNews.ResponseValues response) {
                                NewsRecommendBean newsRecommendBean = response.getBean();
                                if (mView != null) {
                                    // refreshComplete runs before onShowData, so the refresh
                                    // indicator stops before the list is rebuilt.
                                    mView.refreshComplete();
                                    mView.onShowData(newsRecommendBean);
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
        // Once paging is exhausted, the else branch answers with "no more" without making a
        // request.
        if (isHaveLoadMore) {
            String city = PreferencesUtil.getStringPreferences(mView.getContext(),"location","西安市");
            // Example: page 1 becomes 2, and requestPage keeps 2 for the error callback.
            final int requestPage = ++ page;
            UseCaseHandler.getInstance()
                    .execute(new NewsRecommendNews(), new NewsRecommendNews.RequestValues(city,requestPage),
                            new UseCase.UseCaseCallback<NewsRecommendNews.ResponseValues>() {
                                @Override
                                public void onSuccess(NewsRecommendNews.ResponseValues response) {
                                    NewsRecommendBean newsRecommendBean = response.getBean();
                                    if (mView != null) {
                                        // Only the history list is used for paging. A null bean or
                                        // an empty history both end paging.
                                        if (newsRecommendBean != null && newsRecommendBean.getHistory().size() > 0) {
                                            isHaveLoadMore = true;
                                            mView.showLoadingFooter(false);
                                            mView.showListData(newsRecommendBean.getHistory(), true);
                                        } else {
                                            isHaveLoadMore = false;
                                            mView.showLoadingFooter(false);
                                            mView.showNoMore();
                                        }
                                    }
                                }

                                @Override
                                public void onError() {
                                    // The page is rolled back only if it has not changed since
                                    // this request. Example: a refresh sets page to 1 while page 2
                                    // is loading; 1 is not 2, so page is not decremented to 0.
                                    if (page == requestPage) {
                                        page--;
                                    }
                                    if (mView != null) {
                                        mView.showLoadingFooter(false);
                                    }
                                }
                            });
        } else {
            mView.showLoadingFooter(false);
            mView.showNoMore();
        }
    }

    @Override
    public void newsFeedBack(String id, String reason, final int position) {
        UseCaseHandler.getInstance()
                .execute(new NewsFeedbackComment(), new NewsFeedbackComment.RequestValues(id, reason),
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
    public void setClassId(String getUrl){
        // With no GetNews, the call is ignored completely, including the id update that getId
        // relies on.
        if (mGetNews != null){
            id=getUrl;
            mGetNews.setNewsClassId(getUrl);
        }
    }

    @Override
    public void setCountyId(String cityId){
        if (mGetNews != null){
            mGetNews.setCountyId(cityId);
        }
    }

    public String getId() {
        return id;
    }

    @Override
    public void start() {

    }

    @Override
    public void onDestroy() {
    }
}
