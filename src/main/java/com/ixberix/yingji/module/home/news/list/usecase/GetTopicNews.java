/*
 * Pages through the news of one topic, keyed by mClassId. The indicator is reset on a first load
 * and advanced only by a successful result. An unsuccessful result reports an empty list, and an
 * exception goes straight to onError with no stored fallback.
 */
package com.ixberix.yingji.module.home.news.list.usecase;

import com.ixberix.yingji.api.CNWestApi;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.bean.ResultBean;

import java.util.ArrayList;
import java.util.List;

public class GetTopicNews extends GetNews {

    public GetTopicNews(String classId) {
        super(classId);
    }


    @Override
    protected void executeUseCase(RequestValues requestValues) {
        if (!requestValues.isLoadMore()) {
            mIndicator.resetIndex();
        }
        try {
            ResultBean<List<NewsListBean>> result = CNWestApi.getTopicNews(mIndicator.getCurrentIndex(),mClassId);
            List<NewsListBean> list = new ArrayList<>();
            // A failed page leaves the index unchanged, so the next load-more asks for the same
            // page again.
            if (result.isSuccess()) {
                mIndicator.onLoadSuccess(result.getData());
                list.addAll(result.getData());
            }
            ResponseValues responseValues = new ResponseValues(list);
            getUseCaseCallback().onSuccess(responseValues);
        } catch (Exception e) {
            e.printStackTrace();
            getUseCaseCallback().onError();
        }
    }
}
