/*
 * Fetches one page of keyword-matched news from a NewsDataSource and hands the list to the
 * use-case callback. The paging position lives in an Indicator that persists across calls. The
 * indicator's current index, a page size of 10, the keyword and the type form the query
 * specification. The no-argument constructor uses a PositionIndicator and the remote data source
 * singleton; the other constructor lets the caller supply both.
 */
package com.ixberix.yingji.module.hotline.search.usecase;

import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.repository.news.NewsDataSource;
import com.ixberix.yingji.repository.news.remote.RemoteNewsDataSource;
import com.ixberix.yingji.repository.news.specification.KeyWordNewsSpecification;

import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.indicator.Indicator;
import net.obvitra.common.indicator.PositionIndicator;

public class SearchHot extends UseCase<SearchHot.RequestValues,SearchHot .ResponseValue> {
    private Indicator mIndicator;

    private NewsDataSource mSource;

    public SearchHot(){
        mIndicator = new PositionIndicator();
        mSource = RemoteNewsDataSource.getInstance();
    }
    public SearchHot(Indicator indicator, NewsDataSource newsDataSource){
        this.mIndicator = indicator;
        this.mSource = newsDataSource;
    }
    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // Load-more keeps the indicator's position; a refresh resets it so the query starts from
        // the first page again.
        if(!requestValues.isLoadMore()){
            mIndicator.resetIndex();
        }

        KeyWordNewsSpecification specification=new KeyWordNewsSpecification(mIndicator.getCurrentIndex(),10,requestValues.getKeyWord(),requestValues.getmType());

        try {
            List<NewsListBean> newsBeanList=mSource.getNews(specification);
            // The indicator only learns of a page after getNews returns, so a failed fetch leaves
            // it where it was.
            mIndicator.onLoadSuccess(newsBeanList);
            ResponseValue responseValue=new ResponseValue(newsBeanList);
            getUseCaseCallback().onSuccess(responseValue);
        } catch (Exception e) {
            e.printStackTrace();
            getUseCaseCallback().onError();
        }

    }

    public static final class RequestValues implements UseCase.RequestValues {

        private boolean mIsLoadMore;
        private String mKeyWord;
        private int mType;


        public RequestValues(int type,boolean isLoadMore,String keyWord) {
            this.mIsLoadMore=isLoadMore;
            this.mKeyWord=keyWord;
            this.mType = type;
        }

        public String getKeyWord() {
            return mKeyWord;
        }

        public boolean isLoadMore() {
            return mIsLoadMore;
        }

        public int getmType() {
            return mType;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        private List<NewsListBean> mList;

        /**
         * The list is stored as given and may be null; the presenter treats null like an empty
         * list.
         */
        public ResponseValue(List<NewsListBean> list) {
            this. mList=list;
        }

        public List<NewsListBean> getList() {
            return mList;
        }
    }
}
