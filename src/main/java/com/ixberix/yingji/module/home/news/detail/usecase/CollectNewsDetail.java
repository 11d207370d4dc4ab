/*
 * Adds the current news item to the user's collection or removes it, depending on the flag in each
 * request, and reports the outcome through the use-case callback. Each call to CNWestApi delivers
 * its result to an HttpCallBack. Transport failures, and bodies that YJResultBean.isSuccess
 * rejects, go to onError. The flag is captured in a final local, so both anonymous callbacks can
 * echo it back in ResponseValues.
 */
package com.ixberix.yingji.module.home.news.detail.usecase;

import com.ixberix.yingji.api.CNWestApi;
import com.ixberix.yingji.bean.YJResultBean;

import net.obvitra.common.UseCase;
import net.obvitra.common.http.HttpCallBack;
import net.obvitra.common.util.LogUtil;

import okhttp3.Call;

public class CollectNewsDetail extends UseCase<CollectNewsDetail.RequestValues, CollectNewsDetail.ResponseValues> {

    /**
     * The news id targeted by both the add call and the delete call. It is fixed for each
     * instance.
     */
    private String mNewsId;

    public CollectNewsDetail(String id) {
        mNewsId = id;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        final boolean isCollect = requestValues.mIsCollect;
        try {
            // true adds the item to the collection; false removes it.
            if (isCollect) {
                CNWestApi.addYJCollect(mNewsId, new HttpCallBack() {
                    @Override
                    public void onStart() {

                    }

                    // Both callbacks report that no request is in progress by returning false
                    // unconditionally.
                    @Override
                    public boolean isRequesting() {
                        return false;
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {
                        getUseCaseCallback().onError();
                    }

                    // Success is reported only when the envelope reports it. The state handed
                    // back is the one that was requested, not one read from the body.
                    @Override
                    public void onResponse(Call call, String body, int status, String message) {
                        LogUtil.d("message =" + message + "---" + body + "---" + status);
                        if (!YJResultBean.isSuccess(body)) {
                            getUseCaseCallback().onError();
                            return;
                        }
                        ResponseValues values = new ResponseValues(isCollect);
                        getUseCaseCallback().onSuccess(values);
                    }
                });
            } else {
                // Mirrors the add branch for removal: the same success test and the same echoed
                // flag, without the debug log.
                CNWestApi.deleteYJCollect(mNewsId, new HttpCallBack() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public boolean isRequesting() {
                        return false;
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {
                        getUseCaseCallback().onError();
                    }

                    @Override
                    public void onResponse(Call call, String body, int status, String message) {
                        if (!YJResultBean.isSuccess(body)) {
                            getUseCaseCallback().onError();
                            return;
                        }
                        ResponseValues values = new ResponseValues(isCollect);
                        getUseCaseCallback().onSuccess(values);
                    }
                });
            }
        } catch (Exception e) {
            // Only exceptions thrown while the call is being issued reach this point. Results that
            // arrive later come through onFailure or onResponse.
            e.printStackTrace();
            getUseCaseCallback().onError();
        }
    }

    public static final class RequestValues implements UseCase.RequestValues {
        private boolean mIsCollect;

        public RequestValues(boolean isCollect) {
            mIsCollect = isCollect;
        }
    }

    /**
     * Carries the requested state back on success: true means the item was just added, and false
     * means it was just removed.
     */
    public static final class ResponseValues implements UseCase.ResponseValue {
        private boolean mIsCollect;

        public ResponseValues(boolean isCollect) {
            mIsCollect = isCollect;
        }

        public boolean isCollect() {
            return mIsCollect;
        }
    }
}
