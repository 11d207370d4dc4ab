/*
 * Fetches one topic's detail from CNWestApi for the current user and hands the detail bean to the
 * callback. The topic id comes from the constructor. The user id is empty when no user is logged
 * in. Each run ends in exactly one callback: onSuccess with the data, or onError for an
 * unsuccessful result or an exception.
 */
package com.ixberix.yingji.module.home.topic.usecase;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.api.CNWestApi;
import com.ixberix.yingji.bean.ResultBean;
import com.ixberix.yingji.bean.TopicDetailBean;
import com.ixberix.yingji.bean.UserBean;
import com.ixberix.yingji.repository.newsdetail.NewsDetailDataSource;
import com.ixberix.yingji.repository.newsdetail.database.DBNewsDetailDataSource;

import net.obvitra.common.UseCase;

/**
 * 获取专题详情
 */

public class GetTopicDetail extends UseCase<GetTopicDetail.RequestValues, GetTopicDetail.ResponseValues> {

    /**
     * Fixed per instance, so each topic needs its own GetTopicDetail.
     */
    private String mTopicId;
    private NewsDetailDataSource mLocalSource;

    public GetTopicDetail(String topicId) {
        mTopicId = topicId;
        mLocalSource = DBNewsDetailDataSource.getInstances();
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        UserBean userBean = ProjectApplication.getCurrentUser();
        // Stays empty when getCurrentUser returns null, and the request is still sent with that
        // empty uid.
        String uid = "";
        if (userBean != null) {
            uid = userBean.getUserId();
        }
        try {
            ResultBean<TopicDetailBean> resultBean = CNWestApi.getTopicDetail(mTopicId, uid);
            // When the result is not successful, onError is called, as it is for an
            // exception.
            if (resultBean.isSuccess()) {
                // 获取专题详情成功
                TopicDetailBean topicDetailBean = resultBean.getData();
                getUseCaseCallback().onSuccess(new ResponseValues(topicDetailBean));
            } else {
                getUseCaseCallback().onError();
            }
        } catch (Exception e) {
            e.printStackTrace();
            getUseCaseCallback().onError();
        }

    }

    /**
     * Carries no fields, because the topic id is given at construction and the uid is read while
     * the use case runs.
     */
    public static final class RequestValues implements UseCase.RequestValues {


    }

    public static final class ResponseValues implements UseCase.ResponseValue {

        /**
         * Holds whatever getData returned for the successful result.
         */
        private TopicDetailBean mTopic;

        public ResponseValues(TopicDetailBean topic) {
            mTopic = topic;
        }

        public TopicDetailBean getTopic() {
            return mTopic;
        }
    }
}
