/*
 * Fetches videos with a synchronous form POST, where the specification's symbol is the URL and its
 * params are the form fields. The symbol also picks how the JSON is parsed. The recommend URL and
 * the new column URL both use the result envelope, while the older column URL reads a nested list.
 * Nothing is stored here, so save and refresh do nothing.
 */
package com.ixberix.yingji.repository.video.remote;

import android.text.TextUtils;

import com.ixberix.yingji.api.CNWestUrl;
import com.ixberix.yingji.bean.ResultBean;
import com.ixberix.yingji.bean.VideoBean;
import com.ixberix.yingji.repository.video.VideoDataSource;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.obvitra.common.Specification;
import net.obvitra.common.http.HttpManager;
import net.obvitra.common.util.Json2ObjUtil;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.ResponseUtil;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteVideoDataSource implements VideoDataSource {

    private static RemoteVideoDataSource INSTANCE;

    private RemoteVideoDataSource() {
    }

    public static RemoteVideoDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RemoteVideoDataSource();
        }
        return INSTANCE;
    }

    @Override
    public List<VideoBean> getVideos(Specification specification) throws Exception {
        Response response = HttpManager.getInstance().postSyncByForm(specification.getSymbol(), specification.getParams());
        List<VideoBean> videoBeans = null;
        if (response != null && response.isSuccessful()) {
            // Reading the body with string() also closes the response, so only the failed branch
            // below closes it explicitly.
            String json = response.body().string();
            LogUtil.d(json);
            if (TextUtils.equals(CNWestUrl.GET_RECOMMEND_VIDEO, specification.getSymbol())) {
                videoBeans = generateRecommendVideo(json, true);
            } else if (TextUtils.equals(CNWestUrl.GET_COLUMN_VIDEO, specification.getSymbol())) {
                videoBeans = generateColumnVideos(json);
            } else if (TextUtils.equals(CNWestUrl.GET_COLUMN_VIDEO_NEW, specification.getSymbol())) {
                videoBeans = generateRecommendVideo(json, false);
            }
        } else if (response != null) {
            response.close();
        }
        // Null is returned for a failed HTTP response or for a symbol that none of the branches
        // match.
        return videoBeans;
    }

    @Override
    public void saveVideos(List<VideoBean> list) {
        //nothing
    }

    @Override
    public void refreshVideos() {
        //nothing
    }

    /**
     * Parses a code/data envelope. When the code counts as success, each video's recommend flag is
     * set to the argument, which decides whether the memory source will keep it. A failing code
     * gives null.
     */
    private List<VideoBean> generateRecommendVideo(String json, boolean recommend) throws JSONException {
        ResultBean<List<VideoBean>> result = (ResultBean<List<VideoBean>>) Json2ObjUtil
                .json2Obj(json, new TypeToken<ResultBean<List<VideoBean>>>() {
                }.getType());
        if (ResponseUtil.isSuccess(result.getCode())) {
            List<VideoBean> videoBeans = result.getData();
            if (videoBeans != null) {
                for (VideoBean video : videoBeans) {
                    video.setRecommend(recommend);
                }
            }
            return videoBeans;
        }
        return null;
    }

    private List<VideoBean> generateColumnVideos(String json) throws JSONException {
        JSONObject jsonObject = ResponseUtil.getJsonObj(json);
        if (ResponseUtil.isSuccess(jsonObject)) {
            // The list is taken as the text of data.newslist and parsed separately into videos;
            // their recommend flag is not set here.
            return (List<VideoBean>) Json2ObjUtil.json2Obj(jsonObject.optJSONObject("data").optString("newslist"), new TypeToken<List<VideoBean>>() {
            }.getType());
        }
        return null;
    }
}
