/*
 * Pairs a programme-list presenter with a list view that shows the results.
 */
package com.ixberix.yingji.module.media.radio;

import net.obvitra.common.BasePresenter;
import net.obvitra.common.CommonListView;

/**
 * 收听中心列表
 */

public interface RadioContract {
    interface Presenter extends BasePresenter {
        void getRadioPrograms();
    }

    interface View extends CommonListView<Presenter> {

    }
}
