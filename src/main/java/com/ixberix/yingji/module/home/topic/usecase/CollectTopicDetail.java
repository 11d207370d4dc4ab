/*
 * Adds or removes a collection entry for one id through CNWestApi. collectNews runs when the
 * request flag is true and deleteUserCollections when it is false. A successful result reports
 * onSuccess with an empty ResponseValues, and an exception reports onError.
 */
package com.ixberix.yingji.module.home.topic.usecase;

import com.ixberix.yingji.api.CNWestApi;

import net.obvitra.common.UseCase;

/**
 * 收藏新闻
 */

public class CollectTopicDetail extends UseCase<
        CollectTopicDetail.RequestValues, CollectTopicDetail.ResponseValues> {

    private String mTopicId;

    public CollectTopicDetail(String topicId) {
        mTopicId = topicId;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        try {
            // If the call returns without success, neither callback is called.
            if ((requestValues.mIsCollect
                    ? CNWestApi.collectNews(mTopicId)
                    : CNWestApi.deleteUserCollections(mTopicId)).isSuccess()) {
                getUseCaseCallback().onSuccess(new ResponseValues());
            }
        } catch (Exception e) {
            e.printStackTrace();
            getUseCaseCallback().onError();
        }
    }

    public static final class RequestValues implements UseCase.RequestValues {
        /**
         * True means add a collection entry, false means remove it.
         */
        private boolean mIsCollect;

        public RequestValues(boolean isCollect) {
            mIsCollect = isCollect;
        }
    }

    public static final class ResponseValues implements UseCase.ResponseValue {

        public ResponseValues() {
        }
    }

}
