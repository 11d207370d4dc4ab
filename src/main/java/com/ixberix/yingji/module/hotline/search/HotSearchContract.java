/*
 * Pairs the search list view with a presenter whose refresh and load-more requests each carry a
 * search type and a keyword.
 */
package com.ixberix.yingji.module.hotline.search;

import net.obvitra.common.BasePresenter;
import net.obvitra.common.CommonListView;

public interface HotSearchContract {
    interface View extends CommonListView<Presenter>{
    }

    interface Presenter extends BasePresenter{

        void refreshData(int type,String keyWord);

        void loadMore(int type,String keyWord);
    }
}
