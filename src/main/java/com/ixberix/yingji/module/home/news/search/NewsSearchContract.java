/*
 * Pairs the search list view with a presenter whose refresh and paging calls each take the search
 * type and keyword.
 */
package com.ixberix.yingji.module.home.news.search;

import net.obvitra.common.BasePresenter;
import net.obvitra.common.CommonListView;

public interface NewsSearchContract {
    interface View extends CommonListView<Presenter> {

    }

    interface Presenter extends BasePresenter {
        void refreshData(int type, String key);

        void loadMore(int type, String key);

    }
}
