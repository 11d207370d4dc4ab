/*
 * Keeps recommended videos in memory, with a set of ids so each video is stored once. Only the
 * first page of the recommend request is served from it; every other request gets null, so the
 * repository goes to the network.
 */
package com.ixberix.yingji.repository.video.memory;

import android.text.TextUtils;

import com.ixberix.yingji.api.CNWestUrl;
import com.ixberix.yingji.bean.VideoBean;
import com.ixberix.yingji.repository.video.VideoDataSource;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import net.obvitra.common.Specification;

public class MemoryVideoDataSource implements VideoDataSource {

    private static MemoryVideoDataSource INSTANCE;

    private List<VideoBean> mMemoryCache = new LinkedList<>();
    private HashSet<String> mIds = new HashSet<>();

    private MemoryVideoDataSource() {
    }

    public static MemoryVideoDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MemoryVideoDataSource();
        }
        return INSTANCE;
    }

    @Override
    public List<VideoBean> getVideos(Specification specification) {
        boolean isRecommend = TextUtils.equals(specification.getSymbol(), CNWestUrl.GET_RECOMMEND_VIDEO);
        int page = (int) specification.getParams().get("page");
        // For example, page 1 of the recommend URL returns the cached list, which may be empty,
        // while page 2 returns null.
        if (isRecommend && page <= 1) {
            return mMemoryCache;
        }
        return null;
    }

    @Override
    public void saveVideos(List<VideoBean> list) {
        if (list != null) {
            for (VideoBean video : list) {
                // Non-recommended videos are skipped, and add returns false for an id already
                // seen, so duplicates are dropped.
                if (video.isRecommend() && mIds.add(video.getId())) {
                    mMemoryCache.add(video);
                }
            }
        }
    }

    @Override
    public void refreshVideos() {
        mIds.clear();
        mMemoryCache.clear();
    }

}
