/*
 * Defines both sides of the recommended-news list. The view receives a whole recommendation
 * bundle, feedback results and a loading hint. The presenter handles refresh, paging, feedback
 * submission and class or county filters.
 */
package com.ixberix.yingji.module.home.news.list.recommend;

import com.ixberix.yingji.bean.NewsRecommendBean;

import net.obvitra.common.BasePresenter;
import net.obvitra.common.CommonListView;

public interface NewsRecommendListContract {


    interface View extends CommonListView<Presenter> {

        void onNewsFeedBackSuccess(int position);

        void onNewsFeedBackError();

        void onShowData(NewsRecommendBean bean);

        void showLoadingTips();
    }

    interface Presenter extends BasePresenter {
        void refreshData();

        void loadMore();

        void newsFeedBack(String id,String reason,int position);

        void setClassId(String classId);

        void setCountyId(String countyId);
    }
}
