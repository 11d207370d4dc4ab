/*
 * Declares the view and presenter pair for the hot list: the view asks for refresh or paging and
 * can show a loading tip.
 */
package com.ixberix.yingji.module.hotline.normal;

import net.obvitra.common.BasePresenter;
import net.obvitra.common.CommonListView;

/**
 * 热点列表契约
 */

public interface HotListContract {

    interface Presenter extends BasePresenter {
        void refreshData(boolean isRefresh);
        void loadMore();
    }
    interface View extends CommonListView<Presenter> {
        void showLoadingTips();
    }

}
