/*
 * Defines the contract between the channel-subscription view and its presenter. The presenter
 * loads, subscribes, unsubscribes and saves channels, and the view reflects each result in its
 * list.
 */
package com.ixberix.yingji.module.home.news.channel;

import com.ixberix.yingji.bean.ChannelBean;

import java.util.List;

import net.obvitra.common.BasePresenter;
import net.obvitra.common.BaseView;

/**
 * 订阅频道模块接口
 */
public interface ChannelContract {
    interface View extends BaseView<Presenter> {

        /**
         * When needScroll is false the fragment clears its list before adding; the presenter
         * always passes false after a load.
         */
        void showListData(List list, boolean needScroll);

        void subscribe(ChannelBean channelBean);

        void unSubscribe(ChannelBean channelBean);
    }

    interface Presenter extends BasePresenter {

        void getData(boolean showLoading);

        void subscribeChannel(ChannelBean channelBean);

        void unSubscribeChannel(ChannelBean channelBean);

        /**
         * The presenter joins both lists, subscribed first, into one list that it persists.
         */
        void saveLocalData(List mySubscribe, List recommend);
    }
}
