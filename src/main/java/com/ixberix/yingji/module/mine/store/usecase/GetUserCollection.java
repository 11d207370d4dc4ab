/*
 * Loads the user's collected news list ten items per page. The page position is kept in a
 * PositionIndicator that persists across executions of the same instance. A fresh load resets the
 * indicator before the request, while a load-more call reuses the current index. The indicator
 * advances only on a successful reply.
 */
package com.ixberix.yingji.module.mine.store.usecase;

import com.ixberix.yingji.api.CNWestApi;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.bean.ResultBean;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.indicator.Indicator;
import net.obvitra.common.indicator.PositionIndicator;

public class GetUserCollection extends UseCase<GetUserCollection.RequestValues, GetUserCollection.ResponseValue> {
    /**
     * This indicator is shared by successive calls, so load-more only continues correctly when the
     * same instance handled the earlier page.
     */
    private Indicator mIndicator = new PositionIndicator();

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        try {
            if (!requestValues.isLoadMore) {
                mIndicator.resetIndex();
            }
            ResultBean<List<NewsListBean>> resultBean = CNWestApi.getUserCollect(mIndicator.getCurrentIndex(), 10);
            List<NewsListBean> newsListBeanList = new ArrayList<>();
            // A non-success reply still reaches onSuccess, with an empty list, and leaves the
            // indicator where it was. Only an exception goes to onError.
            if (resultBean.isSuccess()) {
                mIndicator.onLoadSuccess(resultBean.getData());
                newsListBeanList.addAll(resultBean.getData());
            }
            ResponseValue responseValue = new ResponseValue(newsListBeanList);
            getUseCaseCallback().onSuccess(responseValue);
        } catch (Exception e) {
            e.printStackTrace();
            getUseCaseCallback().onError();
        }
    }

    public static class RequestValues implements UseCase.RequestValues {
        private boolean isLoadMore;

        public RequestValues(boolean isLoadMore) {
            this.isLoadMore = isLoadMore;
        }
    }

    public static class ResponseValue implements UseCase.ResponseValue {
        private List<NewsListBean> mList;

        public ResponseValue(List<NewsListBean> list) {
            mList = list;
        }

        public List<NewsListBean> getList() {
            return mList;
        }
    }
}
