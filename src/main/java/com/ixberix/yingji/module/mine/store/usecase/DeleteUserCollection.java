/*
 * Deletes a set of the user's collected items by id through a blocking CNWestApi call and reports
 * the result to the use-case callback. A successful reply yields an empty ResponseValue. A
 * non-success reply or any thrown exception both end in onError.
 */
package com.ixberix.yingji.module.mine.store.usecase;

import com.ixberix.yingji.api.CNWestApi;
import com.ixberix.yingji.bean.ResultBean;

import java.util.List;

import net.obvitra.common.UseCase;

public class DeleteUserCollection extends UseCase<DeleteUserCollection.RequestValues, DeleteUserCollection.ResponseValue> {

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        try {
            ResultBean resultBean = CNWestApi.deleteUserCollections(requestValues.mIdList);
            if (resultBean.isSuccess()) {
                getUseCaseCallback().onSuccess(new ResponseValue());
            } else {
                getUseCaseCallback().onError();
            }
        } catch (Exception e) {
            // Any exception, including one thrown by the API call, reaches onError before the
            // trace is printed.
            getUseCaseCallback().onError();
            e.printStackTrace();
        }
    }

    public static class RequestValues implements UseCase.RequestValues {
        private List<Integer> mIdList;

        public RequestValues(List<Integer> idList) {
            mIdList = idList;
        }
    }

    public static class ResponseValue implements UseCase.ResponseValue {

    }
}
