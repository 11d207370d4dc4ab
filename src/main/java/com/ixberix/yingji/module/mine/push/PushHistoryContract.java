/*
 * Declares the three roles of the push-history screen: a Presenter that drives refresh and paging,
 * a View that shows lists and load states, and a Model that issues the requests.
 */
package com.ixberix.yingji.module.mine.push;

import java.util.List;

import net.obvitra.common.BasePresenter;
import net.obvitra.common.CommonListView;
import net.obvitra.common.http.HttpCallBack;

public interface PushHistoryContract {
    interface Presenter extends BasePresenter {
        void refreshData();

        void loadMore();

        void showLoading();

        void showLoadSuccess();

        void showLoadError();
    }

    interface View extends CommonListView<Presenter>{
        /**
         * first is true for a fresh first page and false for an appended one.
         */
        void showList(boolean first, List list);

        void showLoading();

        void hideLoading();

        void showLoadFailure();

        void showLoadingTips();

        void bindPresenter(PushHistoryContract.Presenter presenter);

    }

    interface Model {
        void refreshData(HttpCallBack callBack);

        /**
         * currentIndex is the paging position the presenter reads from its indicator.
         */
        void getList(int currentIndex, HttpCallBack callBack);
    }
}
