/*
 * Pairs the TV list presenter, which can refresh its cache before loading, with its list view.
 */
package com.ixberix.yingji.module.media.tv;

import net.obvitra.common.BasePresenter;
import net.obvitra.common.CommonListView;

public interface TVContract {
    interface Presenter extends BasePresenter {
        void getTVs(boolean isCache);
    }

    interface View extends CommonListView<Presenter> {
    }
}
