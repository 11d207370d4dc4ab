/*
 * Fetches one page of news search results for a keyword and search type and reports it through the
 * use case callback. A PositionIndicator, or a supplied Indicator, tracks the page. A request that
 * is not a load-more resets it first, the call asks for the indicator's current index minus one,
 * and the returned items are then passed to onLoadSuccess. Results are copied into a new list for
 * the ResponseValue. Any exception, including one from a response with missing data, goes to
 * onError instead.
 */
package com.ixberix.yingji.module.home.news.search.usecase;

import com.ixberix.yingji.api.CNWestApi;
import com.ixberix.yingji.bean.YJPageBean;
import com.ixberix.yingji.bean.YJResultBean;
import com.ixberix.yingji.repository.news.NewsDataSource;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.indicator.Indicator;
import net.obvitra.common.indicator.PositionIndicator;

public class SearchNews extends UseCase<SearchNews.RequestValues, SearchNews.ResponseValue> {

    private Indicator mIndicator;

    public SearchNews() {
        mIndicator = new PositionIndicator();
    }

    public SearchNews(Indicator indicator, NewsDataSource newsRemoteDataSource) {
        mIndicator = indicator;
    }

    @Override
    protected void executeUseCase(SearchNews.RequestValues values) {
        boolean isLoadMore = values.isLoadMore();
        String key = values.getKeyWord();
        if (!isLoadMore) {
            mIndicator.resetIndex();
        }
        try {
            List data = new ArrayList();
            // The page sent is the index minus one, so a current index of 1 requests page 0.
            YJResultBean<YJPageBean> searchList = CNWestApi.SearchYJList(mIndicator.getCurrentIndex() - 1, key, values.getmType());
            mIndicator.onLoadSuccess(searchList.getData().getData());
            data.addAll(searchList.getData().getData());
            SearchNews.ResponseValue response = new SearchNews.ResponseValue(data);
            getUseCaseCallback().onSuccess(response);
        } catch (Exception e) {
            e.printStackTrace();
            getUseCaseCallback().onError();
        }
    }

    /**
     * Holds the search type, whether to continue paging, and the keyword, which may be null if the
     * box was never edited.
     */
    public static final class RequestValues implements UseCase.RequestValues {

        private boolean mIsLoadMore;
        private String key;
        private int mType;

        public RequestValues(int type,boolean isLoadMore,String key) {
            mIsLoadMore = isLoadMore;
            this.key = key;
            this.mType = type;
        }

        public String getKeyWord() {
            return key;
        }

        public boolean isLoadMore() {
            return mIsLoadMore;
        }

        public int getmType() {
            return mType;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {

        private List mList;

        public ResponseValue(List list) {
            mList = list;
        }

        public List getList() {
            return mList;
        }
    }
}
