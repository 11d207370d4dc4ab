/*
 * Pairs the common list presenter and list view interfaces for this screen and adds no members.
 */
package com.ixberix.yingji.module.subscription.mysubscription;

import net.obvitra.common.CommonListPresenter;
import net.obvitra.common.CommonListView;

public interface MySubscriptionContract {

    interface Presenter extends CommonListPresenter {
    }

    interface View extends CommonListView<Presenter> {
    }
}
