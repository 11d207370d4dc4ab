/*
 * Sends a feedback text for one news item through CNWestApi.newsFeedBack. A successful server
 * result is reported as onSuccess with an empty ResponseValues. An unsuccessful result and a
 * thrown exception both go to onError.
 */
package com.ixberix.yingji.module.home.news.list.usecase;

import com.ixberix.yingji.api.CNWestApi;

import net.obvitra.common.UseCase;

public class NewsFeedbackComment extends UseCase<NewsFeedbackComment.RequestValues, NewsFeedbackComment.ResponseValues> {


    @Override
    protected void executeUseCase(RequestValues requestValues) {
        try {
            if (CNWestApi.newsFeedBack(requestValues.newsId, requestValues.newsFeedback).isSuccess()) {
                ResponseValues responseValues = new ResponseValues();
                getUseCaseCallback().onSuccess(responseValues);
            } else {
                getUseCaseCallback().onError();
            }
        } catch (Exception e) {
            e.printStackTrace();
            getUseCaseCallback().onError();
        }
    }

    public static class RequestValues implements UseCase.RequestValues{

        private String newsFeedback;
        private String newsId;

        /**
         * The constructor takes the id before the feedback text, matching the argument order of
         * newsFeedBack.
         */
        public RequestValues(String newsId, String newsFeedback){
            this.newsFeedback = newsFeedback;
            this.newsId = newsId;
        }
    }

    /**
     * Has no fields because success carries no data; which callback fires is the whole outcome.
     */
    public static class ResponseValues implements UseCase.ResponseValue{

    }
}
