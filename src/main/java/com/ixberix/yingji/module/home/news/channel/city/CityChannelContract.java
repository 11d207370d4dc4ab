/*
 * Pairs the city view and presenter: the presenter loads city channels and subscribes one, and the
 * view receives the subscribed id on success.
 */
package com.ixberix.yingji.module.home.news.channel.city;

import com.ixberix.yingji.bean.ChannelBean;

import net.obvitra.common.BasePresenter;
import net.obvitra.common.CommonListView;

/**
 * CityChannelActivity 契约类.
 *
 */

public interface CityChannelContract {

    interface View extends CommonListView<Presenter> {
        void subscribeSuccess(int id);
    }

    interface Presenter extends BasePresenter {


        void getCityChannels();


        void subscribeChannel(ChannelBean bean, int id);

    }
}
