/*
 * Fetches the main channel bean from the network and returns one of its three channel lists,
 * chosen by the tag field. The tag must be set through setTag before the use case runs, since
 * executeUseCase reads it at run time.
 */
package com.ixberix.yingji.module.home.news.channel.usecase;

import com.ixberix.yingji.api.CNWestApi;
import com.ixberix.yingji.bean.YJMainClassBean;
import com.ixberix.yingji.bean.YjClassBean;

import java.util.List;

import net.obvitra.common.UseCase;

public class GetYJChannels extends UseCase<GetYJChannels.RequestValues, GetYJChannels.ResponseValues> {

    /**
     * Defaults to home; only the values home, zhengwu and yingji select a list.
     */
    private String tag = "home";
    public void setTag(String tag){
        this.tag = tag;
    }
        @Override
        protected void executeUseCase(GetYJChannels.RequestValues requestValues) {
            try {
                // Fetched once per run; the whole bean is downloaded even though only one of its
                // lists is passed on.
                YJMainClassBean channels = CNWestApi.getYJMainChannels();
                // The three checks are separate ifs, but a tag equals at most one value, so at
                // most one onSuccess is sent. A null tag throws inside equals and is reported
                // through onError.
                if (tag.equals("home")) {
                    ResponseValues responseValues = new ResponseValues(channels.getDataHome());
                    getUseCaseCallback().onSuccess(responseValues);
                }
                if (tag.equals("zhengwu")) {
                    ResponseValues responseValues = new ResponseValues(channels.getDataGovernment());
                    getUseCaseCallback().onSuccess(responseValues);
                }
                if (tag.equals("yingji")) {
                    ResponseValues responseValues = new ResponseValues(channels.getDataEmergency());
                    getUseCaseCallback().onSuccess(responseValues);
                }

            } catch (Exception e) {
                e.printStackTrace();
                getUseCaseCallback().onError();
            }
        }


    public static class RequestValues implements UseCase.RequestValues {

        private boolean mNeedRefresh;

        public RequestValues(boolean needRefresh) {
            mNeedRefresh = needRefresh;
        }

        public boolean isNeedRefresh() {
            return mNeedRefresh;
        }
    }

    public static class ResponseValues implements UseCase.ResponseValue {
        private List<YjClassBean> mMyChannels;

        public ResponseValues(List<YjClassBean> myChannels) {
            mMyChannels = myChannels;
        }

        public List<YjClassBean> getMyChannels() {
            return mMyChannels;
        }
    }
}
