/*
 * Fetches the city channel list straight from the network API, with no disk cache, and hands it to
 * the callback wrapped in ResponseValues.
 */
package com.ixberix.yingji.module.home.news.channel.usecase;

import com.ixberix.yingji.api.CNWestApi;
import com.ixberix.yingji.bean.ChannelBean;

import java.io.IOException;
import java.util.List;

import net.obvitra.common.UseCase;

    public class GetCityChannel extends UseCase<GetCityChannel.RequestValues,GetCityChannel.ResponseValues>{

        @Override
        protected void executeUseCase(RequestValues requestValues) {
            try {
                List<ChannelBean> channels = CNWestApi.getCityChannels().getData();
                ResponseValues responseValues = new ResponseValues(channels);
                getUseCaseCallback().onSuccess(responseValues);
            } catch (IOException e) {
                e.printStackTrace();
                getUseCaseCallback().onError();
            }
        }

        /**
         * Carries no parameters, so a fresh empty instance is enough to run the use case.
         */
        public static class RequestValues implements UseCase.RequestValues{
            //请求参数，扩展属性
        }

        public static class ResponseValues implements UseCase.ResponseValue{
            private List<ChannelBean> mChannels;

            public ResponseValues(List<ChannelBean> channels) {
                mChannels = channels;
            }

            public List<ChannelBean> getChannels() {
                return mChannels;
            }
        }
    }
