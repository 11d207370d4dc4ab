/*
 * Loads one page of the comments posted by the current user, paging with a PositionIndicator that
 * a non-load-more request resets. The user id is read from ProjectApplication at run time rather
 * than taken from the request. Results go to onSuccess, with an empty list when the response is
 * not a success. An IOException goes to onError.
 */
package com.ixberix.yingji.module.comment.news.usecase;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.api.CNWestApi;
import com.ixberix.yingji.bean.CommentBean;
import com.ixberix.yingji.bean.ResultBean;
import com.ixberix.yingji.bean.UserBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.indicator.Indicator;
import net.obvitra.common.indicator.PositionIndicator;

public class GetUserComment extends UseCase<GetUserComment.RequestValues, GetUserComment.ResponseValue> {

    private Indicator mIndicator;

    public GetUserComment() {
        mIndicator = new PositionIndicator();
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        if (!requestValues.mIsLoadMore) {
            mIndicator.resetIndex();
        }
        UserBean loginInfo = ProjectApplication.getCurrentUser();
        // With no current user, no request is made and neither callback runs.
        if (loginInfo != null) {
            try {
                ResultBean<List<CommentBean>> resultBean = CNWestApi.getUserComment(
                        loginInfo.getUserId(),
                        mIndicator.getCurrentIndex());
                List<CommentBean> source = new ArrayList<>();
                if (resultBean.isSuccess()) {
                    // The indicator is updated only when the response reports success.
                    mIndicator.onLoadSuccess(resultBean.getData());
                    source.addAll(resultBean.getData());
                }
                getUseCaseCallback().onSuccess(new ResponseValue(source));
            } catch (IOException e) {
                e.printStackTrace();
                getUseCaseCallback().onError();
            }
        }
    }

    public static class ResponseValue implements UseCase.ResponseValue {
        private List<CommentBean> mComments;

        public ResponseValue(List<CommentBean> comments) {
            mComments = comments;
        }

        public List<CommentBean> getComments() {
            return mComments;
        }
    }

    public static class RequestValues implements UseCase.RequestValues {
        private boolean mIsLoadMore;

        public RequestValues(boolean isLoadMore) {
            mIsLoadMore = isLoadMore;
        }
    }
}
