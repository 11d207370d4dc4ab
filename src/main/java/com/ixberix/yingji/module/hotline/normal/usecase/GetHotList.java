/*
 * Fetches one page of video news for a fixed channel and keeps the page position in a shared
 * Indicator. Each run resets the indicator unless the request is a load-more. It then asks the API
 * for the indicator's current index and the channel id, and passes non-empty pages to the
 * indicator before delivering the result. The same instance serves both refresh and paging calls,
 * so the indicator state carries over between them.
 */
package com.ixberix.yingji.module.hotline.normal.usecase;

import com.ixberix.yingji.api.CNWestApi;
import com.ixberix.yingji.bean.HotIndicatorBean;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.bean.ResultBean;

import java.io.IOException;
import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.indicator.Indicator;

public class GetHotList extends UseCase<GetHotList.RequestValues, GetHotList.ResponseValues>{

    private HotIndicatorBean mChannel;
    private Indicator mIndicator;

    public GetHotList(HotIndicatorBean mChannel, Indicator mIndicator) {
        this.mChannel = mChannel;
        this.mIndicator = mIndicator;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        try {
            // 如果是刷新操作，重置页码指针
            if (!requestValues.isLoadMore()) {
                mIndicator.resetIndex();
            }
            // 网络请求
            ResultBean<List<NewsListBean>> data = CNWestApi.getVideoLists(
                    mIndicator.getCurrentIndex(), mChannel.getId());

            ResponseValues responseValues = new ResponseValues(data.getData());
            // Empty or null pages still reach the callback, but only non-empty ones are passed to
            // onLoadSuccess.
            if (responseValues.getNewsListBeans() != null && responseValues.getNewsListBeans().size() > 0) {
                mIndicator.onLoadSuccess(responseValues.getNewsListBeans());
            }
            getUseCaseCallback().onSuccess(responseValues);
        } catch (IOException e) {
            e.printStackTrace();
            getUseCaseCallback().onError();
        }
    }

    public static class RequestValues implements UseCase.RequestValues {

        /**
         * Only isLoadMore is read by executeUseCase; the refresh flag and the id travel with the
         * request unread here.
         */
        private boolean mNeedRefresh;
        private int mId;
        private boolean mIsLoadMore;

        public RequestValues(boolean mNeedRefresh, int mId, boolean mIsLoadMore) {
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

        public ResponseValues(List<NewsListBean> newsListBeans) {
            this.newsListBeans = newsListBeans;
        }

        public List<NewsListBean> getNewsListBeans() {
            return newsListBeans;
        }
    }
}
