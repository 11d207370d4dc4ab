/*
 * Records a like on one comment for the current user and reports the result with an empty success
 * value. The comment id comes from the request, and the user id comes from ProjectApplication. A
 * non-success response or any exception goes to onError.
 */
package com.ixberix.yingji.module.comment.news.usecase;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.api.CNWestApi;
import com.ixberix.yingji.bean.UserBean;

import net.obvitra.common.UseCase;

public class LikeComment extends UseCase<LikeComment.RequestValues, LikeComment.ResponseValue> {

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        UserBean loginInfo = ProjectApplication.getCurrentUser();
        // Without a logged-in user, the API call is skipped and no callback fires.
        if (loginInfo != null) {
            try {
                // A like the server refuses (a repeated one) is reported as an error.
                if (CNWestApi.likeComment(requestValues.mCommentId,
                        loginInfo.getUserId()).isSuccess()) {
                    getUseCaseCallback().onSuccess(new ResponseValue());
                } else {
                    getUseCaseCallback().onError();
                }
            } catch (Exception e) {
                e.printStackTrace();
                getUseCaseCallback().onError();
            }
        }
    }

    public static class ResponseValue implements UseCase.ResponseValue {
    }

    public static class RequestValues implements UseCase.RequestValues {
        /**
         * Id of the comment being liked, sent together with the current user's id.
         */
        private String mCommentId;

        public RequestValues(String commentId) {
            mCommentId = commentId;
        }
    }
}
