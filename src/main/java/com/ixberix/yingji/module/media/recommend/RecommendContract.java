/*
 * Declares the two sides of the recommended-video list. The presenter loads pages of videos and
 * sends like, collect and uncollect requests. The view receives a success callback for each of
 * these, and errors from all three arrive through likeNewsError.
 */
package com.ixberix.yingji.module.media.recommend;

import net.obvitra.common.CommonListPresenter;
import net.obvitra.common.CommonListView;

public interface RecommendContract {
    interface View extends CommonListView<Presenter> {
        /**
         * 点赞成功
         *
         * @param news
         */
        void likeNewsSucces(String news);


        void collectNewsSuccess();

        /**
         * 点赞失败
         *
         * @param msg
         */
        void likeNewsError(String msg);

        void deleteNewsSuccess();
    }

    interface Presenter extends CommonListPresenter {

        void likeNews(String newsId);

        void getVideos(boolean isLoadMore, boolean isNeedRandom);

        void collect(String news_id);

        void delete(String news_id);
    }
}
