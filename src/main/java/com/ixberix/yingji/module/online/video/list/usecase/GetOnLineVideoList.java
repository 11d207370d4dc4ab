/*
 * Fetches one page of video items for a fixed channel and keeps the page position in an Indicator
 * passed in from outside. A request that is not load-more resets the indicator before the fetch,
 * so a refresh always starts from the indicator's first index. Only non-empty pages are reported
 * to the indicator through onLoadSuccess. Results go back through the use case callback, and an
 * IOException from the API call becomes onError.
 */
package com.ixberix.yingji.module.online.video.list.usecase;

import com.ixberix.yingji.api.CNWestApi;
import com.ixberix.yingji.bean.ChannelBean;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.bean.ResultBean;

import java.io.IOException;
import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.indicator.Indicator;

public class GetOnLineVideoList extends UseCase<GetOnLineVideoList.RequestValues, GetOnLineVideoList.ResponseValues> {

    private ChannelBean mChannel;
    private Indicator mIndicator;

    public GetOnLineVideoList(ChannelBean channel,Indicator indicator){
        this.mChannel = channel;
        this.mIndicator = indicator;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        try {
            if (!requestValues.isLoadMore()) {
                mIndicator.resetIndex();
            }
            // The page index comes from the indicator and the channel id from mChannel. Nothing in
            // the request values except isLoadMore affects this call.
            ResultBean<List<NewsListBean>> resultBean = CNWestApi.getVideoLists( mIndicator.getCurrentIndex(), mChannel.getId());
            ResponseValues responseValues = new ResponseValues(resultBean.getData());
            // A null or empty page is not passed to the indicator.
            if(responseValues.getNewsListBeans() != null && responseValues.getNewsListBeans().size() > 0){
                mIndicator.onLoadSuccess(responseValues.getNewsListBeans());
            }
            // onSuccess runs even for an empty or null list, so callers must accept either one.
            getUseCaseCallback().onSuccess(responseValues);
        } catch (IOException e) {
            e.printStackTrace();
            getUseCaseCallback().onError();
        }
    }

    /**
     * executeUseCase reads only mIsLoadMore. mNeedRefresh and mId are only stored and exposed
     * through getters.
     */
    public static class RequestValues implements UseCase.RequestValues {
        private boolean mNeedRefresh;
        private boolean mIsLoadMore;
        private int mId;

        public RequestValues(boolean mNeedRefresh,int mId,boolean mIsLoadMore) {
            this.mNeedRefresh = mNeedRefresh;
            this.mId = mId;
            this.mIsLoadMore = mIsLoadMore;
        }

        public int getmId() {
            return mId;
        }

        public boolean isNeedRefresh() {
            return mNeedRefresh;
        }

        public boolean isLoadMore() {
            return mIsLoadMore;
        }
    }

    public static class ResponseValues implements UseCase.ResponseValue {
        private List<NewsListBean> newsListBeans;
        public ResponseValues(List<NewsListBean> newsListBeans){
            this.newsListBeans = newsListBeans;
        }
        public List<NewsListBean> getNewsListBeans() {
            return newsListBeans;
        }
    }

}
