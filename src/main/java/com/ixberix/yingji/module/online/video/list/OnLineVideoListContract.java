/*
 * Pairs a list view that can show a loading tip with a presenter that refreshes the video list or
 * loads the next page.
 */
package com.ixberix.yingji.module.online.video.list;

import net.obvitra.common.BasePresenter;
import net.obvitra.common.CommonListView;

public interface OnLineVideoListContract {

    interface View extends CommonListView<Presenter>{
        void showLoadingTips();
    }

    interface Presenter extends BasePresenter{

        void refreshData(boolean needUpdate);

        void loadMore();

    }

}
