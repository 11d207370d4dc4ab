/*
 * Pairs the search view with a presenter whose refresh and paging calls both carry a list id and
 * the search keyword.
 */
package com.ixberix.yingji.module.hotline.ranking;

import net.obvitra.common.BasePresenter;
import net.obvitra.common.CommonListView;

public class HotRankContract {

    interface Presenter extends BasePresenter {
        void refreshData(int id,String keyWord);
        void loadMore(int id,String keyWord);
    }
    interface View extends CommonListView<HotRankContract.Presenter> {

    }
}
