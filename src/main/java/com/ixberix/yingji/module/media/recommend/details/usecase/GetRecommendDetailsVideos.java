/*
 * Fetches one page of recommended videos related to the id given at construction and hands them to
 * the use case callback. The caller passes RequestValues carrying the page index; executeUseCase
 * reads that index, makes the request and reports either a ResponseValue wrapping the list or a
 * bare error.
 */
package com.ixberix.yingji.module.media.recommend.details.usecase;

import android.support.annotation.NonNull;

import com.ixberix.yingji.api.CNWestApi;
import com.ixberix.yingji.bean.VideoBean;

import java.util.List;

import net.obvitra.common.UseCase;

public class GetRecommendDetailsVideos extends UseCase<GetRecommendDetailsVideos.RequestValues, GetRecommendDetailsVideos.ResponseValue> {

    private String mId;

    public GetRecommendDetailsVideos(String id) {
        this.mId = id;
    }

    /**
     * The request runs synchronously inside this method and asks for 10 items per page; any
     * exception, including a failed request, ends in onError with no details and no ResponseValue.
     */
    @Override
    protected void executeUseCase(GetRecommendDetailsVideos.RequestValues values) {
        try {
            List<VideoBean> mListBeans = CNWestApi.getRecommendVideoDeatailsData(mId, values.getIndex(), 10).getData();
            ResponseValue responseValue = new ResponseValue(mListBeans);
            getUseCaseCallback().onSuccess(responseValue);
        } catch (Exception e) {
            e.printStackTrace();
            getUseCaseCallback().onError();
        }
    }

    /**
     * Only the page index is read by executeUseCase.
     */
    public static final class RequestValues implements UseCase.RequestValues {
        private boolean needRefreshCache;
        private int index;

        /**
         * @param needRefreshCache 是否需要重新请求
         * @param index            第几页
         */
        public RequestValues(boolean needRefreshCache, int index) {
            this.needRefreshCache = needRefreshCache;
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        private final List<VideoBean> mTasks;

        public ResponseValue(@NonNull List<VideoBean> tasks) {
            // The list is stored as given, without a copy.
            mTasks = tasks;
        }

        public List<VideoBean> getVideos() {
            return mTasks;
        }
    }
}
