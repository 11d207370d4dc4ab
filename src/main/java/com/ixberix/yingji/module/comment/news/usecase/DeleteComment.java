/*
 * Deletes one comment by id through CNWestApi and reports the outcome to the use case callback.
 * The request id is the only input, and the success value carries no data, so callers learn only
 * whether the deletion succeeded.
 */
package com.ixberix.yingji.module.comment.news.usecase;

import com.ixberix.yingji.api.CNWestApi;

import java.io.IOException;

import net.obvitra.common.UseCase;

public class DeleteComment  extends UseCase<DeleteComment.RequestValues, DeleteComment.ResponseValues> {
    @Override
    protected void executeUseCase(DeleteComment.RequestValues requestValues) {
        try {
            // onSuccess is called only when the response reports success. A failed response or
            // an IOException is reported through onError.
            if(CNWestApi.deleteComment(requestValues.commendId).isSuccess()){
                getUseCaseCallback().onSuccess(new ResponseValues());
            } else {
                getUseCaseCallback().onError();
            }

        } catch (IOException e) {
            e.printStackTrace();
            getUseCaseCallback().onError();
        }
    }

    public static class RequestValues implements UseCase.RequestValues{
        /**
         * Id of the comment to delete, passed to the API as it is.
         */
        private String commendId;

        public RequestValues(String commendId) {
            this.commendId = commendId;
        }
    }

    public static class ResponseValues implements UseCase.ResponseValue{
    }
}
