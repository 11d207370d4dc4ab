/*
 * Fetches one page of videos for a column from a video data source and reports the list, or an
 * error, through the use case callback. The caller supplies a page index and column id in
 * RequestValues. executeUseCase turns them into a ColumnVideoSpecification, queries the source
 * synchronously and wraps the returned list in ResponseValues. Success and failure are both
 * delivered through getUseCaseCallback.
 */
package com.ixberix.yingji.module.media.column.column_details.usecase;

import com.ixberix.yingji.bean.VideoBean;
import com.ixberix.yingji.repository.video.VideoDataSource;
import com.ixberix.yingji.repository.video.VideoRepository;
import com.ixberix.yingji.repository.video.memory.MemoryVideoDataSource;
import com.ixberix.yingji.repository.video.remote.RemoteVideoDataSource;
import com.ixberix.yingji.repository.video.specification.ColumnVideoSpecification;

import java.util.List;

import net.obvitra.common.UseCase;

public class GetColumnDetailsVideos extends
        UseCase<GetColumnDetailsVideos.RequestValues, GetColumnDetailsVideos.ResponseValues>
{
    /**
     * Source that executeUseCase queries. The no-argument constructor wires a VideoRepository over
     * the remote and memory sources, while the other constructor accepts any source, such as a
     * fake in tests.
     */
    private VideoDataSource mDataSource;

    public GetColumnDetailsVideos()
    {
        mDataSource = VideoRepository.getInstances(RemoteVideoDataSource.getInstance(), MemoryVideoDataSource.getInstance());
    }

    public GetColumnDetailsVideos(VideoDataSource dataSource)
    {
        mDataSource = dataSource;
    }


    @Override
    protected void executeUseCase(RequestValues values)
    {
        // The page size is fixed at 10 here; only the page index and column id come from the
        // request.
        ColumnVideoSpecification specification = new ColumnVideoSpecification(values.getPageIndex(), 10, values.getId());

        try
        {
            // Any exception from the query is caught below and turns into onError with no detail
            // of the cause, and so does an exception thrown inside onSuccess itself.
            List<VideoBean> videos = mDataSource.getVideos(specification);
            ResponseValues responseValues = new ResponseValues(videos);

            getUseCaseCallback().onSuccess(responseValues);

        } catch (Exception e)
        {
            e.printStackTrace();
            getUseCaseCallback().onError();
        }

    }


    public static final class RequestValues implements UseCase.RequestValues
    {
        private boolean needRefresh = false;
        private int     mPageIndex;
        private String  mId;

        public RequestValues(boolean needRefresh, int pageIndex, String id)
        {
            this.needRefresh = needRefresh;
            mPageIndex = pageIndex;
            mId = id;

        }

        public String getId()
        {
            return mId;
        }

        public boolean isNeedRefresh()
        {
            return needRefresh;
        }

        public int getPageIndex()
        {
            return mPageIndex;
        }
    }

    public static final class ResponseValues implements UseCase.ResponseValue
    {
        private List<VideoBean> mVideos;

        public ResponseValues(List<VideoBean> list)
        {
            mVideos = list;
        }

        public List<VideoBean> getVideos()
        {
            return mVideos;
        }
    }
}
