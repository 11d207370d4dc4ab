/*
 * Contract pairing a news-list view, which shows loading tips and feedback outcomes, with a
 * presenter that filters by class and county, refreshes, pages, and submits feedback on a news
 * item.
 */
package com.ixberix.yingji.module.home.news.list;

import net.obvitra.common.BasePresenter;
import net.obvitra.common.CommonListView;

public interface NewsListContract {

    interface View extends CommonListView<Presenter> {

        void showLoadingTips();

        void onNewsFeedBackSuccess(int i);

        void onNewsFeedBackError();
    }

    interface Presenter extends BasePresenter {

        void setClassId(String classId);

        void setCountyId(String countyId);

        void refreshData(boolean update);

        void loadMore();

        void newsFeedBack(String newId, String s, int position);
    }
}
