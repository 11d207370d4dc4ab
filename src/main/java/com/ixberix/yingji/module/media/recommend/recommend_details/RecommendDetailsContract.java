/*
 * Defines the calls between the recommend details screen and its presenter, which loads related
 * videos and runs like, collect and delete requests by video id, reporting back through the view
 * methods.
 */
package com.ixberix.yingji.module.media.recommend.recommend_details;

import com.ixberix.yingji.bean.VideoBean;

import java.util.List;

public interface RecommendDetailsContract {

    interface view {

        void showData(List<VideoBean> mListBeans);

        void showNetError();

        void likeNewsSucces(String likeNum);

        void likeNewsError(String error);

        void collectNewsSuccess();

        void deleteNewsSuccess();
    }

    interface presenter {

        void getVideoDeatailsList(String id);

        void likeNews(String id);

        void collect(String id);

        void delete(String id);
    }
}
