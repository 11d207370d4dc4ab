/*
 * Defines the two-way contract between the subscription-detail fragment and its presenter. The
 * presenter loads pages and toggles subscription for a SubscriptionBean. The view receives the
 * header bean, list pages and the subscribe outcome on the ProgressButton that started it.
 */
package com.ixberix.yingji.module.subscription.detail;

import com.ixberix.yingji.bean.SubscriptionBean;
import com.ixberix.yingji.widget.ProgressButton;

import net.obvitra.common.CommonListPresenter;
import net.obvitra.common.CommonListView;

/**
 * des:订阅详情
 */
public interface SubscriptionDetailContract {

    interface View extends CommonListView<Presenter> {

        void loadSubBean(SubscriptionBean subBean);

        void subscribeSuccess(ProgressButton progressButton,SubscriptionBean subscription);

        void subscribeFailure(ProgressButton progressButton);

    }

    interface Presenter extends CommonListPresenter {
        void refresh(SubscriptionBean subscriptionBean);

        void loadMore(SubscriptionBean subscriptionBean);

        void subscribe(ProgressButton progressButton,SubscriptionBean subscriptionBean);
    }
}
