/*
 * Loads the two channel lists for the channel screen: the subscribed list and the recommended list
 * are read from the disk source. The network is queried only when a refresh is asked for or no
 * subscribed channels are stored. After a network fetch the disk source is synchronized and both
 * lists are read again, so the result always comes from disk. ResponseValues carries the two lists
 * and can flatten them, with section headers, into one list for display.
 */
package com.ixberix.yingji.module.home.news.channel.usecase;

import com.ixberix.yingji.api.CNWestApi;
import com.ixberix.yingji.bean.ChannelBean;
import com.ixberix.yingji.bean.NewsSubscribeHeaderBean;
import com.ixberix.yingji.repository.channel.disk.DiskChannelDataSource;
import com.ixberix.yingji.repository.channel.specification.ChannelSpecification;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.UseCase;

public class GetChannels extends UseCase<GetChannels.RequestValues, GetChannels.ResponseValues> {

        @Override
        protected void executeUseCase(GetChannels.RequestValues requestValues) {
            try {

                DiskChannelDataSource source = DiskChannelDataSource.getInstance();
                ChannelSpecification subSpecification = new ChannelSpecification(true);
                List<ChannelBean> subscribeChannels = source.getChannel(subSpecification);
                ChannelSpecification reSpecification = new ChannelSpecification(false);
                List<ChannelBean> recommendChannels = source.getChannel(reSpecification);
                // Either a requested refresh or a null or empty subscribed list triggers the
                // fetch; e.g. a first run with nothing stored goes to the network even when
                // needRefresh is false.
                if (requestValues.isNeedRefresh() || subscribeChannels == null ||subscribeChannels.isEmpty()) {
                    List<ChannelBean> channels = CNWestApi.getNewsChannels().getData();
                    source.synchronizeChannels(channels);
                    // Re-reading after synchronizeChannels makes the returned lists reflect what
                    // the disk source now holds rather than the raw network list.
                    subscribeChannels = source.getChannel(subSpecification);
                    recommendChannels = source.getChannel(reSpecification);
                }
                ResponseValues responseValues = new ResponseValues(subscribeChannels, recommendChannels);
                getUseCaseCallback().onSuccess(responseValues);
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
        private List<ChannelBean> mMyChannels;
        private List<ChannelBean> mRecommend;

        public ResponseValues(List<ChannelBean> myChannels, List<ChannelBean> recommend) {
            mMyChannels = myChannels;
            mRecommend = recommend;
        }

        public List<ChannelBean> getMyChannels() {
            return mMyChannels;
        }

        public List<ChannelBean> getRecommend() {
            return mRecommend;
        }

        /**
         * Builds a raw list that mixes header beans and channels in the order header, my channels,
         * header, recommended; e.g. 3 subscribed and 2 recommended give 7 entries with headers at
         * index 0 and 4.
         */
        public List getData() {
            List list = new ArrayList();
            list.add(new NewsSubscribeHeaderBean("点击进入频道", "我的频道"));
            list.addAll(mMyChannels);
            list.add(new NewsSubscribeHeaderBean("点击添加频道", "推荐频道"));
            list.addAll(mRecommend);
            return list;
        }
    }
}
