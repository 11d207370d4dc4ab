/*
 * Declares the contract for the topic detail screen. The view shows the topic, share data, further
 * list items and like and collect results, and the presenter exposes the matching actions. The
 * model fetches topic data by id through an HttpCallBack.
 */
package com.ixberix.yingji.module.home.topic;

import com.ixberix.yingji.bean.TopicDetailBean;

import java.util.List;

import net.obvitra.common.BasePresenter;
import net.obvitra.common.CommonListView;
import net.obvitra.common.http.HttpCallBack;

public interface TopicDetailContract {


    interface View extends CommonListView<Presenter> {
        void showTopic(TopicDetailBean topicDetailBean);
        void share(TopicDetailBean shareBean);
        void showMoreList(List items, int count);
        void setLikeSuccess(boolean isSuccess);
        void showCollect(boolean hasCollect);
    }

    interface Presenter extends BasePresenter {
        void refreshData();

        void getTopicNews(int offset);

        void getShareInfo();


        void likeNews();
        void collect();
        void delete();
    }

    interface Model {
        void getTopicData(String topicId, HttpCallBack callBack);
    }

}
