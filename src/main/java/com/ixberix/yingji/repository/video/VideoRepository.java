/*
 * Combines a memory source and a remote source into one video source that answers from memory when
 * it can and falls back to the network. refreshVideos only marks the memory copy dirty. The next
 * getVideos then fetches remotely, clears memory, saves the fresh list and clears the flag.
 */
package com.ixberix.yingji.repository.video;

import com.ixberix.yingji.bean.VideoBean;

import java.util.List;

import net.obvitra.common.Specification;

public class VideoRepository implements VideoDataSource {

    private static VideoRepository INSTANCES;

    private VideoDataSource mRemoteSource;
    private VideoDataSource mMemorySource;
    private boolean mIsMemoryCacheDirty = false;

    public VideoRepository(VideoDataSource remoteSource, VideoDataSource memorySource) {
        this.mRemoteSource = remoteSource;
        this.mMemorySource = memorySource;
    }

    /**
     * Only the first call builds the instance; later calls return it and ignore their arguments.
     */
    public static VideoRepository getInstances(VideoDataSource remoteSource, VideoDataSource memorySource) {
        if (INSTANCES == null) {
            INSTANCES = new VideoRepository(remoteSource, memorySource);
        }
        return INSTANCES;
    }

    @Override
    public List<VideoBean> getVideos(Specification specification) throws Exception {
        List<VideoBean> memoryVideos = mMemorySource.getVideos(specification);
        boolean isEmpty = memoryVideos == null || memoryVideos.isEmpty();
        if (isEmpty || mIsMemoryCacheDirty) {
            List<VideoBean> remoteVideos;
            try {
                remoteVideos = mRemoteSource.getVideos(specification);
            } catch (Exception e) {
                e.printStackTrace();
                // A remote failure is rethrown only when nothing is cached; otherwise the stale
                // memory list is served instead.
                if (isEmpty) {
                    throw e;
                } else {
                    return memoryVideos;
                }
            }
            // Clearing before saving stops old items and their ids from mixing with the fresh
            // list.
            if (mIsMemoryCacheDirty) {
                mMemorySource.refreshVideos();
            }
            mMemorySource.saveVideos(remoteVideos);
            mIsMemoryCacheDirty = false;
            return remoteVideos;
        } else {
            return memoryVideos;
        }
    }

    @Override
    public void saveVideos(List<VideoBean> list) throws Exception {
        //nothing
    }

    @Override
    public void refreshVideos() throws Exception {
        mIsMemoryCacheDirty = true;
    }

}
