/*
 * Loads one page of recommended videos from a video repository and passes them to the use case
 * callback. If the request asks for it, the repository is refreshed first; a failed refresh is
 * only printed, and the fetch still runs. The fetch uses a specification built from the request
 * index and a fixed count of 10. A result is wrapped in a ResponseValue for onSuccess, while any
 * exception from the fetch leads to onError with no payload.
 */
package com.ixberix.yingji.module.media.recommend.usecase;

import android.support.annotation.NonNull;

import com.ixberix.yingji.bean.VideoBean;
import com.ixberix.yingji.repository.video.VideoRepository;
import com.ixberix.yingji.repository.video.memory.MemoryVideoDataSource;
import com.ixberix.yingji.repository.video.remote.RemoteVideoDataSource;
import com.ixberix.yingji.repository.video.specification.RecommendVideoSpecification;

import java.util.List;

import net.obvitra.common.UseCase;

public class GetRecommendVideos extends UseCase<GetRecommendVideos.RequestValues, GetRecommendVideos.ResponseValue> {

    private VideoRepository mRepository;

    /**
     * The default constructor builds the repository from the remote and in-memory singleton
     * sources.
     */
    public GetRecommendVideos() {
        mRepository = VideoRepository.getInstances(RemoteVideoDataSource.getInstance(), MemoryVideoDataSource.getInstance());
    }

    /**
     * Lets a caller supply the repository instead of the singleton-backed one.
     */
    public GetRecommendVideos(VideoRepository repository) {
        mRepository = repository;
    }

    @Override
    protected void executeUseCase(GetRecommendVideos.RequestValues values) {
        // A refresh error is swallowed so the fetch below can still return whatever data the
        // repository has.
        if (values.isNeedRefreshCache()) {
            try {
                mRepository.refreshVideos();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The index comes straight from the request and the page size is always 10, so index 0
        // with size 10 describes the first ten recommendations.
        RecommendVideoSpecification specification = new RecommendVideoSpecification(values.getIndex(), 10);
        try {
            List<VideoBean> videos = mRepository.getVideos(specification);
            ResponseValue responseValue = new ResponseValue(videos);
            getUseCaseCallback().onSuccess(responseValue);
        } catch (Exception e) {
            e.printStackTrace();
            // The error callback carries no cause; the exception is only printed.
            getUseCaseCallback().onError();
        }
    }


    public static final class RequestValues implements UseCase.RequestValues {

        private boolean needRefreshCache;
        private int index;

        public RequestValues(boolean needRefreshCache, int index) {
            this.needRefreshCache = needRefreshCache;
            this.index = index;
        }

        public boolean isNeedRefreshCache() {
            return needRefreshCache;
        }

        public int getIndex() {
            return index;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {

        private final List<VideoBean> mTasks;

        public ResponseValue(@NonNull List<VideoBean> tasks) {
            mTasks = tasks;
        }

        public List<VideoBean> getVideos() {
            return mTasks;
        }
    }
}
