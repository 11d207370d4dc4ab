/*
 * Contract shared by the repository and its memory and remote sources: fetch videos for a
 * specification, store a list, and invalidate.
 */
package com.ixberix.yingji.repository.video;

import com.ixberix.yingji.bean.VideoBean;

import java.util.List;

import net.obvitra.common.Specification;

public interface VideoDataSource {

    List<VideoBean> getVideos(Specification specification) throws Exception;

    void saveVideos(List<VideoBean> list) throws Exception;

    void refreshVideos() throws Exception;
}
