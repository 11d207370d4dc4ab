/*
 * Fetches one page of a column's videos from a video data source and reports the list or a failure
 * through the use-case callback. RequestValues carries the page index and column id into a
 * ColumnVideoSpecification, and ResponseValues carries the resulting list back out.
 */
package com.ixberix.yingji.module.media.video.usecase;

import com.ixberix.yingji.bean.VideoBean;
import com.ixberix.yingji.repository.video.VideoDataSource;
import com.ixberix.yingji.repository.video.VideoRepository;
import com.ixberix.yingji.repository.video.memory.MemoryVideoDataSource;
import com.ixberix.yingji.repository.video.remote.RemoteVideoDataSource;
import com.ixberix.yingji.repository.video.specification.ColumnVideoSpecification;

import java.util.List;

import net.obvitra.common.UseCase;

/**
 * 栏目视频用例
 */
public class GetColumnVideos extends UseCase<GetColumnVideos.RequestValues, GetColumnVideos.ResponseValues> {

    private VideoDataSource mDataSource;

    /**
     * Default wiring: a VideoRepository over the shared remote and in-memory sources.
     */
    public GetColumnVideos() {
        mDataSource = VideoRepository.getInstances(
                RemoteVideoDataSource.getInstance(),
                MemoryVideoDataSource.getInstance());
    }

    /**
     * Lets callers supply the data source instead of the default repository.
     */
    public GetColumnVideos(VideoDataSource source) {
        mDataSource = source;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // Pages are fixed at 10 items; needRefresh is not read here.
        ColumnVideoSpecification specification =
                new ColumnVideoSpecification(requestValues.getPageIndex(),
                        10, requestValues.getId());
        // Any exception from the fetch, or from the success callback itself, is caught and turned
        // into onError, so a throwing onSuccess can be followed by onError.
        try {
            List<VideoBean> list = mDataSource.getVideos(specification);
            ResponseValues responseValues = new ResponseValues(list);
            getUseCaseCallback().onSuccess(responseValues);
        } catch (Exception e) {
            e.printStackTrace();
            getUseCaseCallback().onError();
        }
    }

    public static final class RequestValues implements UseCase.RequestValues {
        /**
         * Defaults to false but is always overwritten by the only constructor.
         */
        private boolean needRefresh = false;
        private int mPageIndex;
        private String mId;

        /**
         * @param needRefresh 是否需要强制刷新
         */
        public RequestValues(boolean needRefresh, int pageIndex, String id) {
            this.needRefresh = needRefresh;
            mPageIndex = pageIndex;
            mId = id;
        }

        public String getId() {
            return mId;
        }

        public boolean isNeedRefresh() {
            return needRefresh;
        }

        public int getPageIndex() {
            return mPageIndex;
        }
    }

    public static final class ResponseValues implements UseCase.ResponseValue {
        private List<VideoBean> mVideos;

        public ResponseValues(List<VideoBean> videos) {
            mVideos = videos;
        }


        public List<VideoBean> getVideos() {
            return mVideos;
        }
    }

}
