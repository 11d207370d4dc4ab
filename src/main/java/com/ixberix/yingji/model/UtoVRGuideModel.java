/*
 * Requests one VR video's details from GET_VR_VIDEO, sending the given id as the newsId query
 * parameter. The answer goes to the supplied callback.
 */
package com.ixberix.yingji.model;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.api.CNWestUrl;
import com.ixberix.yingji.module.home.news.vr.UtoVRGuideContract;

import java.util.HashMap;

import net.obvitra.common.http.HttpCallBack;
import net.obvitra.common.http.HttpManager;

public class UtoVRGuideModel implements UtoVRGuideContract.Model {

    @Override
    public void getVRDetail(String detailId, final HttpCallBack repoCall) {
        HashMap<String,Object> maps = new HashMap<>();
        maps.put("newsId",detailId);

        HttpManager.getInstance().getAsync(CNWestUrl.GET_VR_VIDEO, maps,repoCall, ProjectApplication.getInstance());
    }
}
