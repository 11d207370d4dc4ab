/*
 * Performs the network requests behind the recommend details screen and reports each outcome to
 * the view. The list request uses HttpManager's async callback. Like, collect and delete each
 * start a new thread that calls CNWestApi and then invokes the view callback from that same
 * thread. Failures of collect and delete are reported through likeNewsError, like those of the
 * like request.
 */
package com.ixberix.yingji.module.media.recommend.recommend_details;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.api.CNWestApi;
import com.ixberix.yingji.api.CNWestUrl;
import com.ixberix.yingji.bean.NewsLikeBean;
import com.ixberix.yingji.bean.RecommendDetailsBean;
import com.ixberix.yingji.bean.ResultBean;
import com.ixberix.yingji.bean.UserBean;
import com.ixberix.yingji.bean.VideoBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import net.obvitra.common.http.HttpManager;
import net.obvitra.common.http.JsonHttpCallBack;

import okhttp3.Call;

public class RecommendDetailsPresenter implements RecommendDetailsContract.presenter {

    private RecommendDetailsContract.view mView;

    RecommendDetailsPresenter(RecommendDetailsContract.view view) {
        mView = view;
    }


    @Override
    public void getVideoDeatailsList(String id) {
        // Always asks for the first page of 10 items, and the user id is appended only when
        // someone is logged in. For id 42 the query starts ?page=1&size=10&id=42&deviceId=
        // followed by the device id.
        String url = CNWestUrl.G0ET_VIDEO_DETAIL + "?page=1&size=10&id=" + id + "&deviceId=" + ProjectApplication.getDeviceId_2();
        UserBean userBean = ProjectApplication.getCurrentUser();
        if (userBean != null) {
            url += "&userId=" + userBean.getUserId();
        }
        HttpManager.getInstance().getAsync(url, new JsonHttpCallBack<ResultBean<RecommendDetailsBean>>("",false) {

            @Override
            public void onSuccess(Call call, ResultBean<RecommendDetailsBean> response) {
                // A null body and a non-success result both end in showNetError, so the view
                // closes its refresh indicator either way.
                if (response == null) {
                   mView.showNetError();
                } else {
                    if (response.isSuccess()) {
                        List<VideoBean> listBeans = response.getData().getRecommendList();
                        mView.showData(listBeans);
                    } else {
                        mView.showNetError();
                    }
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                super.onFailure(call, e);
                mView.showNetError();
            }

            @Override
            public Type getType() {
                // Gives the JSON parser the full generic type, which a plain class literal would
                // lose to erasure.
                return new TypeToken<ResultBean<RecommendDetailsBean>>() {
                }.getType();
            }
        });
    }

    @Override
    public void likeNews(final String mNewsId) {
        // Runs off the calling thread, so the mView callbacks below arrive on this worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ResultBean response = CNWestApi.likeNews(mNewsId);
                    if (response.isSuccess()) {
                        // The untyped result's data is cast to NewsLikeBean. Any exception in this
                        // block, including a failed cast or a null response, falls through to the
                        // generic error message below.
                        String likeNum = ((NewsLikeBean) response.getData()).getLikeNum();
                        mView.likeNewsSucces(likeNum);
                    } else {
                        mView.likeNewsError(response.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.likeNewsError("点赞失败,请稍后重试");
                }
            }
        }).start();
    }

    @Override
    public void collect(String news_id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ResultBean<?> response = CNWestApi.collectNews(news_id);
                    if (response.isSuccess()) {
                        mView.collectNewsSuccess();
                    } else {
                        mView.likeNewsError(response.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.likeNewsError("收藏失败,请稍后重试");
                }
            }
        }).start();

    }

    @Override
    public void delete(String news_id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ResultBean<?> response = CNWestApi.deleteUserCollections(news_id);
                    if (response.isSuccess()) {
                        mView.deleteNewsSuccess();
                    } else {
                        mView.likeNewsError(response.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.likeNewsError("取消收藏失败,请稍后重试");
                }
            }
        }).start();
    }

}
