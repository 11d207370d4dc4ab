/*
 * Declares what the recommend-details screen and its presenter call on each other: paging, plus
 * like, collect and uncollect by id on one side, and a callback for each result on the other.
 */
package com.ixberix.yingji.module.media.recommend.details;

import net.obvitra.common.CommonListPresenter;
import net.obvitra.common.CommonListView;

public interface RecommendDetailsContract {

    interface Presenter extends CommonListPresenter {

        void getVideos(boolean isLoadingMore, boolean isRefresh);

        void likeNews(String mNewsId);

        void collect(String id);

        /**
         * Removes the item from the user's collection; success is reported through
         * deleteNewsSuccess.
         */
        void delete(String id);
    }

    interface View extends CommonListView<Presenter> {
        void likeNewsSucces(String likeNum);

        void likeNewsError(String msg);

        void collectNewsSuccess();

        void deleteNewsSuccess();
    }
}
