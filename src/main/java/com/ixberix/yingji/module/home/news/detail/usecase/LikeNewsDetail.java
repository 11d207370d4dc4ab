/*
 * Likes or unlikes one news item through CNWestApi and hands the resulting like count to onSuccess
 * as a string. The direction comes from the key field, which has to be set before execution: "add"
 * likes, and any other value unlikes. A failed envelope or any exception goes to onError, and that
 * includes a payload that is not a NewsLikeBean.
 */
package com.ixberix.yingji.module.home.news.detail.usecase;

import com.ixberix.yingji.api.CNWestApi;
import com.ixberix.yingji.bean.NewsLikeBean;
import com.ixberix.yingji.bean.ResultBean;
import com.ixberix.yingji.repository.newsdetail.memory.MemoryNewsDetailDataSource;

import net.obvitra.common.UseCase;

public class LikeNewsDetail extends UseCase {
    private MemoryNewsDetailDataSource mSource;

    /**
     * The initial value is not "add", so without setKey("add") every execution removes the like.
     */
    private String key = "";

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    private String mNewsId;

    public LikeNewsDetail(String newsId) {
        mNewsId = newsId;
        this.mSource = MemoryNewsDetailDataSource.getInstance();
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        try {
            ResultBean response;
            if (key.equals("add")) {
                response = CNWestApi.likeNews(mNewsId);
            } else {
                response = CNWestApi.removeLikeNews(mNewsId);
            }
            if (response.isSuccess()) {
                NewsLikeBean data = (NewsLikeBean) response.getData();
                // The count becomes text by string concatenation, so a like count of 12 is sent as
                // "12".
                ResponseValues values = new ResponseValues(data.getLikeNum() + "");
                getUseCaseCallback().onSuccess(values);
            } else {
                getUseCaseCallback().onError();
            }
        } catch (Exception e) {
            e.printStackTrace();
            getUseCaseCallback().onError();
        }
    }

    public static final class ResponseValues implements UseCase.ResponseValue {
        private String likeNum;

        public ResponseValues(String count) {
            likeNum = count;
        }

        public String getLikeNum() {
            return likeNum;
        }
    }
}
