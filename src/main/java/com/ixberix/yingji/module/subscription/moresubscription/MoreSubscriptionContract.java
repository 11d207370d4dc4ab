/*
 * Defines the view and presenter interfaces for the "more subscriptions" list. They extend the
 * common list contracts with subscribe callbacks carrying the ProgressButton being animated, plus
 * area-based listing calls.
 */
package com.ixberix.yingji.module.subscription.moresubscription;

import com.ixberix.yingji.bean.SubClassBean;
import com.ixberix.yingji.bean.SubscriptionBean;
import com.ixberix.yingji.widget.ProgressButton;

import java.util.List;

import net.obvitra.common.CommonListPresenter;
import net.obvitra.common.CommonListView;

public interface MoreSubscriptionContract {
    interface View extends CommonListView<Presenter>{
        void subscribeSuccess(ProgressButton progressButton, SubscriptionBean subscription);
        /**
         * id is the account id as an int, which the presenter derives from the bean.
         */
        void subscribeFailure(ProgressButton progressButton, int id);

        void showArea(List area, List mediaList);

        /**
         * loadMore tells the view whether to append to the area list or replace it.
         */
        void showAreaList(List areaList, boolean loadMore);
    }

    interface Presenter extends CommonListPresenter{
        void subscribe(ProgressButton progressButton, SubscriptionBean subscription);
        void getAreaList(SubClassBean areaAll);
        void getSubscribeListByArea(SubClassBean subClassBean);
        void loadMoreAreaList(SubClassBean subClassBean);
        void getArea(boolean isLoadMore);
    }
}
