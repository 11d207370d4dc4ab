/*
 * Fetches a personalised recommended-news payload for one page and city and passes it to the
 * use-case callback. executeUseCase forwards the request's page and city to CNWestApi.getPersonal
 * and wraps the returned data in a ResponseValues when the result reports success. An unsuccessful
 * result and any thrown exception both end in onError.
 */
package com.ixberix.yingji.module.home.news.list.recommend;

import android.support.annotation.NonNull;

import com.ixberix.yingji.api.CNWestApi;
import com.ixberix.yingji.bean.NewsRecommendBean;
import com.ixberix.yingji.bean.ResultBean;

import net.obvitra.common.UseCase;

public class NewsRecommendNews extends UseCase<NewsRecommendNews.RequestValues, NewsRecommendNews.ResponseValues> {

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        try {
            // The API takes page first and city second, which is the reverse of the RequestValues
            // constructor order.
            ResultBean<NewsRecommendBean> result = CNWestApi.getPersonal(requestValues.page,requestValues.city);
            if(result.isSuccess()){
                getUseCaseCallback().onSuccess(new ResponseValues(result.getData()));
            }else{
                getUseCaseCallback().onError();
            }
        } catch (Exception e) {
            e.printStackTrace();
            getUseCaseCallback().onError();
        }
    }

    public static class RequestValues implements UseCase.RequestValues{
        private String city;
        private int page;

        public RequestValues(String city, int page){
            this.city = city;
            this.page = page;
        }
    }

    public static class ResponseValues implements UseCase.ResponseValue{

        private final NewsRecommendBean mBean;

        public ResponseValues(@NonNull NewsRecommendBean bean){
            mBean = bean;
        }

        public NewsRecommendBean getBean() {
            return mBean;
        }
    }
}
