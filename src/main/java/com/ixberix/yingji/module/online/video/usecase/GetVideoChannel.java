/*
 * Loads all video channels from the API and returns them through the use case callback. A null
 * result or an IOException both end in onError.
 */
package com.ixberix.yingji.module.online.video.usecase;

import com.ixberix.yingji.api.CNWestApi;
import com.ixberix.yingji.bean.ResultBean;
import com.ixberix.yingji.bean.VideoChannelBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.UseCase;

public class GetVideoChannel extends UseCase<GetVideoChannel.RequestValues, GetVideoChannel.ResponseValues> {

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        try {
            ResultBean<List<VideoChannelBean>> resultBean = CNWestApi.getVideoChannels();
            // Only a null ResultBean counts as failure here. Its data list is passed on without
            // any check.
            if(resultBean != null){
                ResponseValues responseValues = new ResponseValues(resultBean.getData());
                getUseCaseCallback().onSuccess(responseValues);
            }else{
                getUseCaseCallback().onError();
            }
        } catch (IOException e) {
            e.printStackTrace();
            getUseCaseCallback().onError();
        }
    }

    public static class RequestValues implements UseCase.RequestValues {
        private boolean mNeedRefresh;

        public RequestValues(boolean mNeedRefresh) {
            this.mNeedRefresh = mNeedRefresh;
        }

        public boolean isNeedRefresh() {
            return mNeedRefresh;
        }
    }

    public static class ResponseValues implements UseCase.ResponseValue {
        private List<VideoChannelBean> mMyChannels;

        public ResponseValues(List<VideoChannelBean> myChannels) {
            mMyChannels = myChannels;
        }

        /**
         * Returns a new raw List filled from the channel list, so callers can change it without
         * changing mMyChannels. getMyChannels returns the stored list itself.
         */
        public List getData(){
            List channels = new ArrayList();
            channels.addAll(mMyChannels);
            return channels;
        }

        public List<VideoChannelBean> getMyChannels() {
            return mMyChannels;
        }

    }

}
