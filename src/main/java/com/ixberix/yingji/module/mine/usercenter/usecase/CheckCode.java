/*
 * Verifies a user-entered SMS code against its uuid through CNWestApi.checkSmsCode, and reports
 * success with an empty response or error through the use-case callback.
 */
package com.ixberix.yingji.module.mine.usercenter.usecase;

import com.ixberix.yingji.api.CNWestApi;

import net.obvitra.common.UseCase;

public class CheckCode extends UseCase<CheckCode.RequestValues, CheckCode.ResponseValues> {
    @Override
    protected void executeUseCase(RequestValues params) {
        try {
            // A false result and a thrown exception both end in onError, so callers cannot tell a
            // wrong code from a failed request.
            boolean b = CNWestApi.checkSmsCode(params.mCode, params.mUUid);
            if (b) {
                getUseCaseCallback().onSuccess(new ResponseValues());
            } else {
                getUseCaseCallback().onError();
            }
        } catch (Exception e) {
            e.printStackTrace();
            getUseCaseCallback().onError();
        }
    }

    public static final class RequestValues implements UseCase.RequestValues {
        private String mCode;
        private String mUUid;

        /**
         * The arguments come in uuid-then-code order, the reverse of the checkSmsCode call above.
         */
        public RequestValues(String uuid, String code) {
            mUUid = uuid;
            mCode = code;
        }
    }

    public static final class ResponseValues implements UseCase.ResponseValue {
    }
}
